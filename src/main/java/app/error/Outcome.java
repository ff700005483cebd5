package app.error;

/**
 * The result of an operation: the payload, or a Failure holding the exception.
 */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    /**
     * Returns null for any value that is not a Failure, including null.
     */
    public static Throwable exceptionOf(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }
}
