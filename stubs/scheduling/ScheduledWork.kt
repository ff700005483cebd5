// Stand-in for WorkManager: scheduled work and the executor it runs on.
package scheduling

import executors.WorkExecutor

class ScheduledWork(val executor: WorkExecutor)
