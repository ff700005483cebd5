// Stand-in for the audio player plugin: its handler, the position poll callback, and calls to its channel.
package audio

import android.os.Handler
import channel.PluginChannel

class AudioPlugin(private val channel: PluginChannel, val handler: Handler) {
    var updateCallback: Runnable? = null

    fun invokeMethod(arguments: Map<String, Any?>, method: String) {
        channel.invokeMethod(method, arguments)
    }
}
