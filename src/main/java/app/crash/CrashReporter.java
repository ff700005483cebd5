/*
 * Eagerly builds one process-wide CrashReporter; getInstance returns it, and its final core
 * carries the shared CrashCore.
 */
package app.crash;

/**
 * The process's crash reporter.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final CrashCore core = new CrashCore();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }
}
