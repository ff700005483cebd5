// Stand-in for WorkManager's task executor: runs each task inline and lists what it was given.
package executors

import java.util.concurrent.Executor

class WorkExecutor : Executor {
    val submitted: MutableList<Runnable> = ArrayList()

    override fun execute(r: Runnable) {
        submitted.add(r)
        // Runs on the caller's thread; WorkManager runs tasks on a background thread.
        r.run()
    }
}
