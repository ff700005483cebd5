/*
 * Video track settings; scopes the CameraFacing choice of FRONT or BACK.
 */
package live.hms.video.media.settings

class HMSVideoTrackSettings {
    enum class CameraFacing { FRONT, BACK }
}
