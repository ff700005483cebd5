/*
 * Gson-mapped stats settings; either value is null when its field is absent.
 */
package live.hms.video.signal.init

import com.google.gson.annotations.SerializedName

data class Stats(@SerializedName("maxSampleWindowSize") val maxSampleWindowSize: Float?,
                 @SerializedName("maxSamplePushInterval") val maxSamplePushInterval: Float?)
