package app.reporting;

import app.tasks.CompletionSource;

/**
 * Whether crash reports are available to send, and the decision on them.
 */
public final class ReportController {
    /**
     * Each source settles only once; a second setResult throws IllegalStateException.
     */
    public final CompletionSource reportsAvailable = new CompletionSource();
    public final CompletionSource reportDecision = new CompletionSource();
}
