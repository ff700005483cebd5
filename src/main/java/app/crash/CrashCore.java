/*
 * Holds one ReportController, created with each CrashCore and never reassigned.
 */
package app.crash;

import app.reporting.ReportController;

public final class CrashCore {
    public final ReportController controller = new ReportController();
}
