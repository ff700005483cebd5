// Stand-in for webview_flutter: a Pigeon error, with its code, message and details.
package v;

public final class PigeonErrors extends RuntimeException {

    private PigeonErrors(String code, String message, Object details) {
        // Drops the code and details, which Pigeon's error keeps.
        super(message);
    }

    public static PigeonErrors create(String code, String message, Object details) {
        return new PigeonErrors(code, message, details);
    }
}
