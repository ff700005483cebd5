// Stand-in for Flutter's method channel: the Dart side is not here, so each call is kept.
package channel

class PluginChannel {
    val calls = ArrayList<Pair<String, Any?>>()

    fun invokeMethod(method: String, arguments: Any?) {
        calls.add(Pair(method, arguments))
    }
}
