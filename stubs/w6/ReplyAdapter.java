// Stand-in for webview_flutter: hands a channel reply to the waiting handler.
package w6;

import W6.ReplyHandler;
import c6.Messenger;

public final class ReplyAdapter implements Messenger.Reply {
    private final ReplyHandler handler;

    public ReplyAdapter(ReplyHandler handler, int variant) {
        this.handler = handler;
    }

    @Override
    public void reply(Object reply) {
        handler.accept(reply);
    }
}
