// Stand-in for Flutter's method-channel result: records the replies it is given.
package channel

class MethodResultCallback {
    val successes: MutableList<Any?> = ArrayList()
    var notImplementedCalls: Int = 0

    fun success(result: Any?) {
        successes.add(result)
    }

    fun notImplemented() {
        notImplementedCalls++
    }
}
