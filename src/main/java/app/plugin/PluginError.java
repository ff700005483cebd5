package app.plugin;

/**
 * Error with a code, message and details, sent back as a three-item reply.
 */
public class PluginError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public PluginError(String code, String message, Object details) {
        // The same text goes to super, so getMessage and message match.
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
