/*
 * Tracks how long noise cancellation is active for the local peer and reports it through
 * analytics. The join and role-change hooks call noiseCancellationState, which holds the start of
 * the current active span in startTime, with zero meaning not active. Each closed span is added to
 * duration. getReport closes any open span and returns the total, while reset clears both fields
 * as a separate call, so totals keep adding up across reports until reset is called.
 */
package live.hms.video.sdk

import android.util.Log
import live.hms.video.events.AnalyticsEvent
import live.hms.video.events.AnalyticsEventFactory
import live.hms.video.factories.noisecancellation.AvailabilityStatus
import live.hms.video.factories.noisecancellation.NoiseCancellationStatusChecker
import live.hms.video.media.settings.HMSTrackSettings

class NoiseCancellationReportingUseCase(
    private val hmsTrackSettings: HMSTrackSettings,
    private val ncStatusChecker: NoiseCancellationStatusChecker,
    private val sendRealtimeEvent: (event: AnalyticsEvent) -> Unit

) {
    /**
     * Start of the current active span in epoch milliseconds; zero means noise cancellation is not
     * being timed.
     */
    private var startTime: Long = 0
    private var duration: Long = 0
    private val TAG: String = "NCReportingUseCase"

    private val isNcEnabledInTrackSettings: Boolean
        get() = hmsTrackSettings.audioSettings?.enableNoiseCancellation == true

    fun localPeerRoleChanged(
        isRoleWebrtcInSubscribeParams: Boolean?,
        wasRoleWebrtc: Boolean?,
        isJoining: Boolean
    ) {
        if (!isNcEnabledInTrackSettings || !isJoining) {
            Log.d(
                TAG,
                "Local peer role changed, ignoring since NC is not enabled by default or join: $isJoining"
            )
            return
        }
        Log.d(
            TAG,
            "Local peer role changed wasWebrtc: $wasRoleWebrtc, isWebrtc: $isRoleWebrtcInSubscribeParams"
        )
        // Starts timing only on a move into a webrtc role from a non-webrtc or unknown one, and
        // stops it only on a move from webrtc to non-webrtc; a null new value changes nothing.
        if (isRoleWebrtcInSubscribeParams == true && wasRoleWebrtc != true) {
            noiseCancellationState(true)
        }
        else if (isRoleWebrtcInSubscribeParams == false && wasRoleWebrtc == true) {
            noiseCancellationState(false)
        }
    }

    /**
     * Does nothing unless the checker reports Available. A repeated enable or disable is ignored,
     * so one event is sent per real switch. Example: an enable at 1000 ms and a disable at 4000 ms
     * add 3000 to duration.
     */
    fun noiseCancellationState(enableNc: Boolean) {
        Log.d(TAG, "NC $enableNc")
        val ncStatus = ncStatusChecker.isNoiseCancellationAvailable()
        if (ncStatus != AvailabilityStatus.Available) {
            return
        }
        if(enableNc && startTime != 0L){
            return
        }
        if(!enableNc && startTime == 0L){
            return
        }
        if (enableNc) {
            startTime = System.currentTimeMillis()
        } else {
            duration += (System.currentTimeMillis() - startTime)
            startTime = 0
        }
        sendRealtimeEvent(AnalyticsEventFactory.noiseCancellationStats(enableNc))
    }

    fun peerJoined(
        isLocal: Boolean,
        hmsTrackSettings: HMSTrackSettings
    ) {
        if (!isLocal){
            return
        }

        // Checks the settings passed in here, not the ones given to the constructor.
        if (hmsTrackSettings.audioSettings?.enableNoiseCancellation != true) {
            return
        }

        Log.d(TAG, "Enabling noise cancellation from join")
        noiseCancellationState(true)
    }

    fun reset() {
        Log.d(TAG, "Resetting all values")
        startTime = 0
        duration = 0
    }

    fun getReport(): AnalyticsEvent? {
        // Closes any open span first, so time up to now is counted in the total.
        noiseCancellationState(false)
        if(duration != 0L){
            val event = AnalyticsEventFactory.noiseCancellationStats(duration)
            Log.d(TAG, " Generating event $event")
            return event
        }
        return null
    }
}
