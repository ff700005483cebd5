/*
 * Audio track settings holding only whether noise cancellation should be enabled.
 */
package live.hms.video.media.settings

class HMSAudioTrackSettings(val enableNoiseCancellation: Boolean)
