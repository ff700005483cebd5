// Stand-in for the native noise-suppression library: takes the model bytes and holds its enabled flag.
package hms.webrtc

class KrispAudioProcessingImpl : AudioProcessingFactory {

    private var enabled = false

    fun InitWithData(modelData: ByteArray, modelPath: String) {
        require(modelData.isNotEmpty()) { "empty model $modelPath" }
    }

    fun Enable(enable: Boolean) {
        enabled = enable
    }

    fun IsEnabled(): Boolean = enabled
}
