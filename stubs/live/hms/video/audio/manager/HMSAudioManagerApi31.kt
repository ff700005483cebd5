// Stand-in for the audio-route device from API 31: its posted step re-evaluates the audio route; the stand-in records that the step ran.
package live.hms.video.audio.manager

class HMSAudioManagerApi31 {
    var stepsRun: Int = 0

    companion object {
        /** Runs the instance's posted step. */
        @JvmStatic
        fun d(it: HMSAudioManagerApi31) {
            it.stepsRun++
        }
    }
}
