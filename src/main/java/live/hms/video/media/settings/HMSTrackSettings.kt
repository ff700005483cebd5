/*
 * Track settings wrapping optional audio settings; audioSettings may be null.
 */
package live.hms.video.media.settings

class HMSTrackSettings(val audioSettings: HMSAudioTrackSettings?)
