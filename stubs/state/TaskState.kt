// Stand-in for the captured state of a deferred task: two references, a holder and an extra value.
package state

class TaskState(val primary: Any?, val secondary: Any?, val holder: Any? = null, val extra: Any? = null)
