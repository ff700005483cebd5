/*
 * Callback that receives cumulative WebRTC stats reports through onRTCStats.
 */
package live.hms.video.connection.stats

interface HMSStatsObserver {
    fun onRTCStats(rtcStats: HMSRTCStatsReport)
}
