// Stand-in for the Flutter engine: the binary messenger; with no Dart side, messages go to handlers set here.
package c6;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Messenger {
    public interface Reply {
        void reply(Object reply);
    }

    public interface Handler {
        void onMessage(Object message, Reply reply);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public void setMessageHandler(String channel, Handler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Hands the message to the channel's handler; with none, the reply gets null at once. */
    public void send(String channel, Object message, Reply reply) {
        Handler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, reply);
        } else if (reply != null) {
            reply.reply(null);
        }
    }
}
