// Stand-in for the camera device's capturer: its posted step runs on the camera thread; the stand-in records that the step ran.
package live.hms.video.media.capturers

class HMSCameraCapturer {
    var stepsRun: Int = 0

    companion object {
        /** Runs the instance's posted step. */
        @JvmStatic
        fun b(it: HMSCameraCapturer) {
            it.stepsRun++
        }
    }
}
