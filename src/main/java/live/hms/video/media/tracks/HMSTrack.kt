/*
 * Abstract track base: a fixed trackId and a mutable isMute flag, false by default.
 */
package live.hms.video.media.tracks

abstract class HMSTrack(val trackId: String, var isMute: Boolean = false)
