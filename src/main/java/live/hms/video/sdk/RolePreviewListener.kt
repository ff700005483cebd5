/*
 * Receives preview tracks, and inherits the error and permission callbacks.
 */
package live.hms.video.sdk

import live.hms.video.media.tracks.HMSTrack

interface RolePreviewListener: IErrorListener, RequestPermissionInterface {
    fun onTracks(tracks: Array<HMSTrack>)
}
