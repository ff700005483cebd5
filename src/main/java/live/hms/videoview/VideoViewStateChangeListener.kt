package live.hms.videoview

interface VideoViewStateChangeListener {
    fun onFirstFrameRendered()

    fun onResolutionChange(newWidth: Int, newHeight: Int)
}
