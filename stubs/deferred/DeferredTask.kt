// Stand-in for WorkManager: a deferred step for a target, whose work is the library's and does nothing here.
package deferred

class DeferredTask(val target: Any, val caseId: Int) : Runnable {
    override fun run() {
    }
}
