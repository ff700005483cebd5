package live.hms.video.factories

/** Makes the video decoders of received tracks. */
class HMSVideoDecoderFactory {
    /**
     * Each call returns a fresh list, and nothing is cached across calls.
     */
    companion object {
        // The lazily made list of decoders starts empty.
        @JvmStatic
        fun a(): Any = mutableListOf<Any>()
    }
}
