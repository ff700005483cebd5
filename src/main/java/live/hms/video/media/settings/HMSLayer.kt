/*
 * Simulcast layers of a video track; HMSRemoteVideoTrack starts at HIGH.
 */
package live.hms.video.media.settings

enum class HMSLayer {
    HIGH,
    MID,
    LOW
}
