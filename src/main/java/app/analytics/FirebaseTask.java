/*
 * Completes a single CompletionSource according to an index fixed at construction. Indices 0, 1, 3
 * and 6 complete it at once, with an empty map for 0 and null for the others. Indices 4 and 5
 * first record false or true as report availability on the crash reporter's controller, and index
 * 2 passes the source to the plugin registry. Every other index, including negatives, waits for
 * messaging work before completing. In the guarded branches a failure becomes the source's
 * exception rather than escaping run.
 */
package app.analytics;

import app.crash.CrashReporter;
import app.messaging.MessagingRunnable;
import app.reporting.ReportController;
import app.tasks.CompletionSource;
import app.tasks.PendingTask;
import app.threads.NamedThreadFactory;
import app.util.Tasks;

import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FirebaseTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 6 takes the messaging branch.
     */
    public final int index;
    public final CompletionSource callback;

    public FirebaseTask(CompletionSource callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                try {
                    this.callback.setResult(new HashMap());
                    break;
                } catch (Exception e) {
                    this.callback.setException(e);
                    break;
                }
            case 1:
                try {
                    this.callback.setResult(null);
                    break;
                } catch (Exception e) {
                    this.callback.setException(e);
                    break;
                }
            case 2:
                // Run does not complete the source itself in this branch; only the registry call
                // receives it.
                FlutterFirebasePluginRegistry.a(this.callback);
                break;
            case 3:
                try {
                    this.callback.setResult(null);
                    break;
                } catch (Exception e) {
                    this.callback.setException(e);
                    break;
                }
            case 4:
                try {
                    ReportController controller = CrashReporter.getInstance().core.controller;
                    // Records false as the report availability before completing the caller's
                    // source with null.
                    controller.reportsAvailable.trySetResult(Boolean.FALSE);
                    PendingTask decision = controller.reportDecision.task;
                    this.callback.setResult(null);
                    break;
                } catch (Exception e) {
                    this.callback.setException(e);
                    break;
                }
            case 5:
                try {
                    ReportController controller2 = CrashReporter.getInstance().core.controller;
                    // Same steps as index 4, but records true.
                    controller2.reportsAvailable.trySetResult(Boolean.TRUE);
                    PendingTask decision2 = controller2.reportDecision.task;
                    this.callback.setResult(null);
                    break;
                } catch (Exception e) {
                    this.callback.setException(e);
                    break;
                }
            // Unlike indices 0, 1, 3, 4 and 5, this branch has no try, so an exception from
            // setResult leaves run instead of reaching the source.
            case 6:
                this.callback.setResult(null);
                break;
            default:
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.c();
                    // When f() returns null, the branch waits on a task built from null and then
                    // completes with null, without starting an executor.
                    if (messaging.f() == null) {
                        Tasks.await(Tasks.completed(null));
                        this.callback.setResult(null);
                        break;
                    } else {
                        CompletionSource source = new CompletionSource();
                        // The messaging work runs on a new single-thread executor, and this thread
                        // blocks until it finishes; the shut-down executor's thread ends after it.
                        ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io", 1));
                        executor.execute(new MessagingRunnable(messaging, source, 1));
                        executor.shutdown();
                        // Blocks this thread until source's task settles; if the wait throws, the
                        // catch below forwards the exception to callback.
                        Tasks.await(source.task);
                        this.callback.setResult(null);
                        break;
                    }
                } catch (Exception e) {
                    this.callback.setException(e);
                    break;
                }
        }
    }
}
