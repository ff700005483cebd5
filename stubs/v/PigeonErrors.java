// Stand-in for webview_flutter: a Pigeon error, with its code, message and details.
package v;

public final class PigeonErrors extends RuntimeException {
    public final String code;
    public final Object details;

    private PigeonErrors(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public static PigeonErrors create(String code, String message, Object details) {
        return new PigeonErrors(code, message, details);
    }
}
