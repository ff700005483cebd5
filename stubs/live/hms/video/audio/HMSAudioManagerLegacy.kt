// Stand-in for the audio-route device below API 31: its posted step re-evaluates the audio route; the stand-in records that the step ran.
package live.hms.video.audio

class HMSAudioManagerLegacy {
    var stepsRun: Int = 0

    companion object {
        /** Runs the instance's posted step. */
        @JvmStatic
        fun a(it: HMSAudioManagerLegacy) {
            it.stepsRun++
        }
    }
}
