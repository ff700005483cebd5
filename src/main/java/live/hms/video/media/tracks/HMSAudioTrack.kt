/*
 * Open base for audio tracks; passes the id and mute state up to HMSTrack.
 */
package live.hms.video.media.tracks

open class HMSAudioTrack(trackId: String, isMute: Boolean = false) : HMSTrack(trackId, isMute)
