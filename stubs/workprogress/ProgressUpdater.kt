// Stand-in for WorkManager's progress updater: holds the work database.
package workprogress

import androidx.work.impl.WorkDatabase_Impl

class ProgressUpdater(val database: WorkDatabase_Impl) {
    companion object {
        const val TAG = "WorkProgressUpdater"
    }
}
