// Stand-in for the Flutter engine: an event channel; it keeps the stream handler set on it.
package c6;

public final class StreamChannel {
    public volatile Object handler;

    public StreamChannel(String name) {
    }

    /**
     * Only stores the handler. Flutter's EventChannel registers it on a messenger; here no listen
     * or cancel calls reach it.
     */
    public void setHandler(Object handler) {
        this.handler = handler;
    }
}
