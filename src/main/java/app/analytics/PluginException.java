package app.analytics;

/**
 * Throwable that carries a code and details; ResultMapper reads both fields to build error
 * replies.
 */
public final class PluginException extends Throwable {
    public final String code;
    public final String details;

    public PluginException(String str, String str2) {
        this.code = str;
        this.details = str2;
    }

    @Override
    public String getMessage() {
        // The message is the details string and may be null.
        return this.details;
    }
}
