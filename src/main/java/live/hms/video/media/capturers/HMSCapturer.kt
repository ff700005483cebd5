/*
 * Start and stop control for a frame source; dispose defaults to doing nothing.
 */
package live.hms.video.media.capturers

interface HMSCapturer {
    fun start()

    fun stop()

    fun dispose() {}
}
