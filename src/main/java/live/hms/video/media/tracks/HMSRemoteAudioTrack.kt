/*
 * Wraps a received native AudioTrack; trackId defaults to the native track's id.
 */
package live.hms.video.media.tracks

import hms.webrtc.AudioTrack

class HMSRemoteAudioTrack(val nativeTrack: AudioTrack, trackId: String = nativeTrack.id()) : HMSAudioTrack(trackId)
