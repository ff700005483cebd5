package live.hms.video.media.tracks

class HMSLocalVideoTrack(trackId: String) : HMSVideoTrack(trackId)
