// Stand-in for webview_flutter: receives a callback's reply from Dart; nothing here waits on it.
package W6;

public final class ReplyHandler {
    public ReplyHandler(int variant) {
    }

    public void accept(Object reply) {
    }
}
