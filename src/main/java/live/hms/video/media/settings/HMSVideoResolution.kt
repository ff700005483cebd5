/*
 * A video resolution as integer width and height, compared by value.
 */
package live.hms.video.media.settings

data class HMSVideoResolution(val width: Int, val height: Int)
