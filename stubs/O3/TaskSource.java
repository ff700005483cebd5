// Stand-in for Play services Tasks: the writable side of a task; it completes once.
package O3;

import app.tasks.CompletionSource;

public final class TaskSource extends CompletionSource {
}
