// Stand-in for the HLS player's timed-metadata handler: its posted step polls the cues due at the player position; the stand-in records that the step ran.
package live.hms.hls_player

class HlsMetadataHandler {
    var stepsRun: Int = 0

    companion object {
        /** Runs the instance's posted step. */
        @JvmStatic
        fun a(it: HlsMetadataHandler) {
            it.stepsRun++
        }
    }
}
