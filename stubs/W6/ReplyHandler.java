// Stand-in for webview_flutter: receives a callback's reply from Dart and keeps the last one.
package W6;

public final class ReplyHandler {
    public final int variant;
    public volatile Object last;

    public ReplyHandler(int variant) {
        this.variant = variant;
    }

    public void accept(Object reply) {
        last = reply;
    }
}
