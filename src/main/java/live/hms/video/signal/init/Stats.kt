package live.hms.video.signal.init

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable because either key may be absent from the payload.
 */
data class Stats(@b_2("maxSampleWindowSize") val maxSampleWindowSize: Float?,
                 @b_2("maxSamplePushInterval") val maxSamplePushInterval: Float?)
