// Stand-in for the camera device's controls: no camera is here, so its lazily made step list starts empty.
package live.hms.video.media.capturers.camera

class CameraControl {
    companion object {
        // The lazily made list of camera steps starts empty.
        @JvmStatic
        fun e(): Any = mutableListOf<Any>()
    }
}
