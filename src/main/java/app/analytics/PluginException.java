/*
 * An error carrying a code and a details string. getMessage returns details, so the message and
 * the details field always hold the same text.
 */
package app.analytics;

public final class PluginException extends Throwable {
    public final String code;
    public final String details;

    public PluginException(String code, String details) {
        this.code = code;
        this.details = details;
    }

    @Override
    public String getMessage() {
        return this.details;
    }
}
