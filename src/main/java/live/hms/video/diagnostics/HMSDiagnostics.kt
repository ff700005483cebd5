/*
 * Runs pre-call device and network checks and gathers their outcomes into one
 * ConnectivityCheckResult. Camera, mic and speaker checks start and stop on their own and set a
 * passed flag in the device test report; the mic recording file becomes the speaker check's
 * playback source once it exists. The connectivity check resets the result, fetches a token, joins
 * a room through the SDK delegate with a transport listener attached, and records signalling, ICE,
 * candidate, stats and quality data as callbacks arrive. A delayed leave on the main-looper
 * handler ends the test. Leaving, a terminal error or a token failure each go through
 * handleTestCompletion, which reports the result and then resets the state.
 */
package live.hms.video.diagnostics

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import hms.webrtc.CandidatePairChangeEvent
import hms.webrtc.IceCandidate
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import live.hms.video.connection.stats.HMSRTCStatsReport
import live.hms.video.connection.stats.HMSStatsObserver
import live.hms.video.diagnostics.models.ConnectivityCheckResult
import live.hms.video.diagnostics.models.ConnectivityState
import live.hms.video.error.ErrorFactory
import live.hms.video.error.HMSException
import live.hms.video.media.settings.HMSVideoTrackSettings
import live.hms.video.media.tracks.HMSLocalVideoTrack
import live.hms.video.media.tracks.HMSRemoteAudioTrack
import live.hms.video.media.tracks.HMSTrack
import live.hms.video.sdk.HMSUpdateListener
import live.hms.video.sdk.SDKDelegate
import live.hms.video.sdk.models.HMSConfig
import live.hms.video.sdk.models.HMSMessage
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.HMSRoleChangeRequest
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.enums.HMSPeerUpdate
import live.hms.video.sdk.models.enums.HMSRoomUpdate
import live.hms.video.sdk.models.enums.HMSTrackUpdate
import live.hms.video.sdk.models.trackchangerequest.HMSChangeTrackStateRequest
import live.hms.video.utils.HMSCoroutineScope
import live.hms.video.utils.HMSLogger

/**
 * One instance holds the state of a diagnostic session. result is replaced at each connectivity
 * start and at teardown, so the object handed to onCompleted is not written to afterwards; later
 * callbacks write to the fresh object.
 */
class HMSDiagnostics(
    private val delegate: SDKDelegate,
    diagnosticTokenEndpointUrl: String?,
) {
    /**
     * Set per connectivity check and cleared on teardown, so state callbacks that arrive after
     * completion reach no listener.
     */
    private var connectivityCheckListener: ConnectivityCheckListener? = null
    var videoTrack: HMSLocalVideoTrack? = null
    private var mp: MediaPlayer? = null
    private var recorder: MediaRecorder? = null
    private var recordingPath: String? = null
    /**
     * Built on the main looper, so the leave timer and the mic-level poll both run on the main
     * thread.
     */
    val handler: Handler
    private var runnable: Runnable? = null
    /**
     * A single stored instance lets tearDownDiagnostic cancel exactly this pending leave with
     * removeCallbacks.
     */
    private val leaveRunnable = Runnable { leaveConnectivityTestRoom() }
    /**
     * Wall-clock time up to which networkQualityValues has been filled; addPendingCQSTillNow pads
     * the gap from here to now.
     */
    private var lastNetworkQualityUpdatedAt: Long = 0L
    /**
     * True between prepareAsync and the prepared callback, so startSpeakerCheck cannot replace a
     * player that is still preparing.
     */
    private var isPreparing = false
    internal var result = ConnectivityCheckResult()

    private val transportListener = object : ITransportListener {
        override fun onError(error: HMSException) {}

        override fun onWebSocketConnected(websocketUrl: String) {
            HMSLogger.d(TAG, "onWebSocketConnected")
            connectivityCheckListener?.onConnectivityStateChanged(ConnectivityState.SIGNAL_CONNECTED)
            result.connectivityState = ConnectivityState.SIGNAL_CONNECTED
            result.signallingReport.connected = true
            result.signallingReport.websocketUrl = websocketUrl
        }

        override fun onInitFetched() {
            HMSLogger.d(TAG, "onInitFetched")
            result.signallingReport.initConnected = true
            result.connectivityState = ConnectivityState.INIT_FETCHED
            connectivityCheckListener?.onConnectivityStateChanged(ConnectivityState.INIT_FETCHED)
        }

        override fun onMediaCaptured() {
            result.connectivityState = ConnectivityState.MEDIA_CAPTURED
            connectivityCheckListener?.onConnectivityStateChanged(ConnectivityState.MEDIA_CAPTURED)
        }

        override fun onMediaPublished() {
            result.connectivityState = ConnectivityState.MEDIA_PUBLISHED
            connectivityCheckListener?.onConnectivityStateChanged(ConnectivityState.MEDIA_PUBLISHED)
        }

        // Every gathered candidate is appended, duplicates included, to the list for its
        // direction.
        override fun onIceCandidate(candidate: IceCandidate, isPublish: Boolean) {
            if (isPublish) {
                result.mediaServerReport.publishIceCandidatesGathered.add(candidate)
            } else {
                result.mediaServerReport.subscribeIceCandidatesGathered.add(candidate)
            }
        }

        // ICE_ESTABLISHED is reported only once both directions are up, by whichever side connects
        // second. If publish connects first, only its flags are set; when subscribe connects, it
        // sees isPublishICEConnected already true and reports the state.
        override fun onICEConnected(isPublish: Boolean) {
            HMSLogger.d(TAG, "onICEConnected , isPublish :: $isPublish")
            if (isPublish) {
                result.mediaServerReport.isPublishICEConnected = true
                result.isPublishICEConnected = true
                if (result.isSubscribeICEConnected) {
                    result.connectivityState = ConnectivityState.ICE_ESTABLISHED
                    connectivityCheckListener?.onConnectivityStateChanged(ConnectivityState.ICE_ESTABLISHED)
                }
            } else {
                result.mediaServerReport.isSubcribeICEConnected = true
                result.isSubscribeICEConnected = true
                if (result.isPublishICEConnected) {
                    result.connectivityState = ConnectivityState.ICE_ESTABLISHED
                    connectivityCheckListener?.onConnectivityStateChanged(ConnectivityState.ICE_ESTABLISHED)
                }
            }
        }

        override fun onCompleted() {}
        // Remote audio in the test room is set to volume 0, so it is not played through the
        // device.
        override fun onRTCTrackAdded(track: HMSTrack) {
            if (track is HMSRemoteAudioTrack) {
                HMSLogger.d(TAG,"Setting volume of remote track to 0")
                track.nativeTrack.setVolume(0.0)
            }
        }

        // A null event clears the stored pair for that direction, because both fields take
        // event?.local and event?.remote.
        override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?, isPublish: Boolean) {
            if (isPublish) {
                result.mediaServerReport.publishICECandidatePairSelected.local = event?.local
                result.mediaServerReport.publishICECandidatePairSelected.remote = event?.remote
            } else {
                result.mediaServerReport.subscribeICECandidatePairSelected.local = event?.local
                result.mediaServerReport.subscribeICECandidatePairSelected.remote = event?.remote
            }
        }

        // Negative scores are dropped. The first sample starts the clock. Each later sample is
        // preceded by copies of the previous score, one per whole elapsed second, so the average
        // is weighted by time. Example: score 4 at 0 s, then 2 at 3.5 s, gives [4,4,4,4,2] and an
        // average of 3.6.
        override fun onNetworkQuality(score: Int) {
            if (score < 0) return
            if (result.networkQualityValues.size == 0) {
                result.networkQualityValues.add(score.toFloat())
                lastNetworkQualityUpdatedAt = System.currentTimeMillis()
            } else {
                addPendingCQSTillNow()
                result.networkQualityValues.add(score.toFloat())
            }
            updateAverageCQSInResult()
        }
    }

    init {
        // The audio manager is started on construction, before any check runs.
        delegate.startAudioManager()
        handler = Handler(Looper.getMainLooper())
    }

    /**
     * Integer division drops partial seconds, yet the clock is still reset to now, so the dropped
     * fraction is lost; 2.9 s adds two copies. With an empty list nothing is added and the clock
     * is left untouched until the first sample.
     */
    internal fun addPendingCQSTillNow() {
        if (result.networkQualityValues.size > 0) {
            val durationInSeconds =
                (System.currentTimeMillis() - lastNetworkQualityUpdatedAt) / 1000
            var i = durationInSeconds
            while (i > 0) {
                result.networkQualityValues.add(result.networkQualityValues.last())
                i--
            }
            lastNetworkQualityUpdatedAt = System.currentTimeMillis()
        }
    }

    /**
     * Starts the camera with the given [cameraFacing] and
     * passes the video track to [listener].
     * Default facing is front
     */
    fun startCameraCheck(
        cameraFacing: HMSVideoTrackSettings.CameraFacing = HMSVideoTrackSettings.CameraFacing.FRONT,
        listener: HMSCameraCheckListener
    ) {
        // The track is kept in videoTrack so stopCameraCheck can stop it later. Only HMSException
        // is turned into onError and a failed flag.
        HMSCoroutineScope.launch {
            try {
                val track = delegate.getLocalVideoTrack() as HMSLocalVideoTrack
                videoTrack = track
                track.capturer.start()
                listener.onVideoTrack(track)
                result.deviceTestReport.videoInputReport.passed = true
            } catch (e: HMSException) {
                listener.onError(e)
                result.deviceTestReport.videoInputReport.passed = false
            }
        }
    }

    /**
     * Tests connectivity with HMS meeting servers in this [region]
     * Starts the test
     */
    fun startConnectivityCheck(
        region: String?,
        listener: ConnectivityCheckListener,
        timeInMillis: Long = 20 * 1000
    ) {
        HMSLogger.d(TAG, "startConnectivityCheck called")
        connectivityCheckListener = listener
        // The result is reset before the token request, so data from an earlier run is cleared and
        // STARTING is the first state reported.
        setConnectivityCheckValues()
        HMSCoroutineScope.launch {
            try {
                // When the response has no token nothing is joined and the test completes at once.
                val response = DiagnosticTokenService.getDiagnosticRoomToken(region, null)
                val token = response.token
                if (token != null) {
                    // timeInMillis, 20 000 ms by default, is how long the room is kept after join
                    // before the timed leave.
                    joinConnectivityTestRoom(token, timeInMillis)
                } else {
                    handleTestCompletion()
                }
            } catch (e: HMSException) {
                HMSLogger.e(TAG, "Error in getting token from Diagnostic API :: ${e.message}")
                result.errors.add(e)
                handleTestCompletion()
            }
        }
    }

    /**
     * Order matters: COMPLETED is reported, onCompleted receives the filled result, and only then
     * does teardown swap in an empty result and drop the listener. Teardown also cancels the
     * pending leave, so after a terminal error the timer does not fire a second completion.
     */
    internal fun handleTestCompletion() {
        result.connectivityState = ConnectivityState.COMPLETED
        connectivityCheckListener?.onConnectivityStateChanged(ConnectivityState.COMPLETED)
        connectivityCheckListener?.onCompleted(result)
        tearDownDiagnostic()
    }

    internal fun joinConnectivityTestRoom(authToken: String, timeInMillis: Long) {
        // The transport listener is registered before join, so signalling and ICE events raised
        // during the join are captured.
        delegate.addDiagnosticListener(transportListener)
        val config = HMSConfig(
            "diagnostic-test",
            authToken,
        )
        HMSCoroutineScope.launch {
            delegate.join(
                config,
                object : HMSUpdateListener {
                    override fun onError(error: HMSException) {
                        HMSLogger.e(TAG, "error :: ${error.message}")
                        result.errors.add(error)
                        // Non-terminal errors are only recorded; the test runs on until the timed
                        // leave.
                        if (error.isTerminal) {
                            HMSLogger.e(TAG, "Terminal error received. Completing the test")
                            handleTestCompletion()
                        }
                    }

                    override fun onJoin(room: HMSRoom) {
                        HMSLogger.d(TAG, "Joined Diagnostic room")
                        delegate.addStatsObserver(object : HMSStatsObserver {
                            override fun onRTCStats(rtcStats: HMSRTCStatsReport) {
                                HMSLogger.d(TAG, "Cumulative stats: $rtcStats")
                                result.mediaServerReport.stats = rtcStats
                            }
                        })
                        // The timer starts at join, not at startConnectivityCheck, so the whole
                        // run lasts token fetch plus join plus timeInMillis.
                        handler.postDelayed(leaveRunnable, timeInMillis)
                    }

                    override fun onReconnecting(error: HMSException) {
                        HMSLogger.e(TAG, "onReconnecting")
                        // Pending quality samples are flushed at a reconnect, so the average
                        // covers the time up to the drop.
                        addPendingCQSTillNow()
                        updateAverageCQSInResult()
                    }

                    override fun onRoomUpdate(type: HMSRoomUpdate, hmsRoom: HMSRoom) {}
                    override fun onPeerUpdate(type: HMSPeerUpdate, peer: HMSPeer) {}
                    override fun onTrackUpdate(type: HMSTrackUpdate, track: HMSTrack, peer: HMSPeer) {
                        HMSLogger.d(TAG, "onTrackUpdate :: $type track :: $track")
                    }
                    override fun onChangeTrackStateRequest(details: HMSChangeTrackStateRequest) {}
                    override fun onMessageReceived(message: HMSMessage) {}
                    override fun onRoleChangeRequest(request: HMSRoleChangeRequest) {}
                },
            )
        }
    }

    /**
     * Shared by the timer and stopConnectivityCheck. Quality samples are padded up to the moment
     * of leaving before the result is reported.
     */
    internal fun leaveConnectivityTestRoom() {
        HMSCoroutineScope.launch {
            delegate.leave()
            HMSLogger.d(TAG, "Left diagnostic room")
            addPendingCQSTillNow()
            updateAverageCQSInResult()
            handleTestCompletion()
        }
    }

    /**
     * testTimestamp marks when this run's result was created.
     */
    private fun setConnectivityCheckValues() {
        result = ConnectivityCheckResult()
        result.connectivityState = ConnectivityState.STARTING
        connectivityCheckListener?.onConnectivityStateChanged(ConnectivityState.STARTING)
        result.testTimestamp = System.currentTimeMillis()
    }

    /**
     * Removes the scheduled room leave; a running mic-level poll from startMicCheck goes on.
     */
    private fun tearDownDiagnostic() {
        handler.removeCallbacks(leaveRunnable)
        connectivityCheckListener = null
        result = ConnectivityCheckResult()
        lastNetworkQualityUpdatedAt = 0L
    }

    fun startMicCheck(context: Context, listener: HMSAudioDeviceCheckListener) {
        recorder = MediaRecorder()
        runnable = object : Runnable {
            override fun run() {
                // maxAmplitude is read every 10 ms; a null recorder reads as 0. An
                // IllegalStateException skips the repost, which ends the polling loop.
                try {
                    val amplitude = recorder?.maxAmplitude ?: 0
                    listener.onAudioLevelChanged(amplitude)
                    runnable?.let { handler.postDelayed(it, 10) }
                } catch (e: IllegalStateException) {
                }
            }
        }
        try {

            recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)

            runnable?.let { handler.postDelayed(it, 10) }
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT)
            // The recording stays in the cache dir after the mic check stops, and
            // startSpeakerCheck plays it back through recordingPath.
            val file = File(context.cacheDir, "MediaUtil#micAvailTestFile")
            recordingPath = file.absolutePath
            recorder?.setOutputFile(recordingPath)
            recorder?.prepare()
            recorder?.start()
            listener.onSuccess()
            result.deviceTestReport.audioInputReport.passed = true
        } catch (e: Exception) {
            val message = e.message
            // A null or empty message is replaced with fixed text, so the non-null assertion below
            // holds.
            val detailedMessage = if (message.isNullOrEmpty()) {
                "Exception in starting mic"
            } else {
                e.message
            }
            listener.onError(
                ErrorFactory.TracksErrors.CantAccessCaptureDevice(
                    ErrorFactory.Action.TRACK,
                    "microphone",
                    detailedMessage!!,
                    false,
                )
            )
            result.deviceTestReport.audioInputReport.passed = false
            // Releases the partly set up recorder and removes the poll, so a later startMicCheck
            // begins with a new recorder.
            stopMicCheck()
        }
    }

    /**
     * Removes only the mic-level poll, so the scheduled room leave of a running connectivity check
     * stays. A recorder that never started, or none, is only released.
     */
    fun stopMicCheck() {
        runnable?.let { handler.removeCallbacks(it) }
        try {
            // stop throws IllegalStateException on a recorder that never started; it is swallowed
            // so release still runs.
            recorder?.stop()
        } catch (e: IllegalStateException) {
        }
        recorder?.release()
        recorder = null
    }

    fun stopCameraCheck() {
        // Only capture stops; videoTrack keeps its reference.
        videoTrack?.stopCapturing()
    }

    fun startSpeakerCheck() {
        // A call while the player is playing or still preparing is ignored.
        if (mp?.isPlaying == true || this.isPreparing) {
            return
        }
        try {
            mp?.release()
            mp = MediaPlayer()
            this.isPreparing = true
            // The mic check's recording is played if there is one; otherwise a fixed remote sample
            // is streamed.
            if (recordingPath.isNullOrEmpty()) {
                mp?.setDataSource("https://audio-test.example/test-audio.wav")
            } else {
                mp?.setDataSource(recordingPath)
            }
            // isPreparing is cleared only here, once preparation succeeds and playback starts.
            mp?.setOnPreparedListener {
                it.start()
                this.isPreparing = false
            }
            mp?.prepareAsync()
            // passed is set as soon as preparation is requested, not after sound is heard; only a
            // synchronous IOException marks it failed.
            result.deviceTestReport.audioOutputReport.passed = true
        } catch (e: IOException) {
            HMSLogger.e(TAG, " error while playing :${e.message}")
            result.deviceTestReport.audioOutputReport.passed = false
            this.isPreparing = false
        }
    }

    /**
     * An IllegalStateException from a player that is not prepared yet is swallowed; the player is
     * released either way, so a later startSpeakerCheck starts afresh.
     */
    fun stopSpeakerCheck() {
        try {
            mp?.stop()
        } catch (e: IllegalStateException) {
        }
        mp?.release()
        mp = null
        this.isPreparing = false
    }

    /**
     * Goes through the normal leave path, so onCompleted fires after delegate.leave returns.
     */
    fun stopConnectivityCheck() {
        HMSLogger.d(TAG, "stopConnectivityCheck called")
        leaveConnectivityTestRoom()
    }

    internal fun updateAverageCQSInResult() {
        // With no samples this returns early, so connectionQualityScore is left as the fresh
        // result set it until the first score arrives.
        if (result.networkQualityValues.isEmpty()) return
        result.mediaServerReport.connectionQualityScore =
            result.networkQualityValues.average().toFloat()
    }

    companion object {
        private const val TAG = "HMSDiagnostic"
    }
}
