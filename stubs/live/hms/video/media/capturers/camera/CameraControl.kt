// Stand-in for the camera device's controls: its posted step runs on the camera thread; the stand-in records that the step ran, and its lazily made step list starts empty.
package live.hms.video.media.capturers.camera

class CameraControl {
    var stepsRun: Int = 0

    companion object {
        /** Runs the instance's posted step. */
        @JvmStatic
        fun b(it: CameraControl) {
            it.stepsRun++
        }

        // The lazily made list of camera steps starts empty.
        @JvmStatic
        fun e(): Any = mutableListOf<Any>()
    }
}
