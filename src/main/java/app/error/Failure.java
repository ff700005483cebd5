package app.error;

/**
 * The value of a failed Outcome; the exception may be null.
 */
public final class Failure {
    public final Throwable exception;

    /**
     * No null check, so exceptionOf can return null even for a Failure.
     */
    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
