/*
 * Tells whether a whiteboard started or stopped, carrying the whiteboard concerned.
 */
package live.hms.video.whiteboard

sealed class HMSWhiteboardUpdate {
    data class Start(val hmsWhiteboard: HMSWhiteboard) : HMSWhiteboardUpdate()
    data class Stop(val hmsWhiteboard: HMSWhiteboard) : HMSWhiteboardUpdate()
}
