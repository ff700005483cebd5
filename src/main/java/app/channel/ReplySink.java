package app.channel;

/**
 * Receives the reply of a channel call.
 */
public interface ReplySink {
    /**
     * The reply is untyped and may be null; each implementer decides what it accepts.
     */
    void reply(Object reply);
}
