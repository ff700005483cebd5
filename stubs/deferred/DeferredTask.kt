// Stand-in for WorkManager: a deferred step for a target, whose work is the library's; it counts its runs.
package deferred

class DeferredTask(val target: Any, val caseId: Int) : Runnable {
    var runs: Int = 0

    override fun run() {
        runs++
    }
}
