// Stand-in for an audio player plugin: an event channel with the sink Dart is listening through.
package H7;

public final class EventBridge {
    public volatile Object sink;
    public final Object channel;

    public EventBridge(Object channel) {
        this.channel = channel;
    }
}
