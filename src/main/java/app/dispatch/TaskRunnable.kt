/*
 * Runs one deferred action on an untyped target, with an integer case choosing both the action and
 * the type the target is cast to. Most cases hand straight off to a method on the target. A few do
 * their work inline or in two private helpers: they send a marked pending value or an attribute
 * snapshot to a sink, drain an event queue, release surfaces, save a joined queue to shared
 * preferences, load an emoji typeface with its metadata, and reset a connection tracker when the
 * network type changes. If the target is not the type its case expects, the cast throws
 * ClassCastException when the action runs. The instance keeps no state beyond the target and the
 * case, so it can be posted to any executor or handler.
 */
package app.dispatch

import bandwidth.ConnectionHistory
import bandwidth.ConnectionTracker
import callbacks.CallbackHolder
import channel.EventSinkHandler
import channel.MethodResultCallback
import connectivity.NetworkCallbackTask
import countries.CountryCodes
import deferred.DeferredTask
import emoji.EmojiMetadataRepo
import events.EventQueue
import fontloading.FontLoadState
import fonts.FontRequestResult
import media.CounterState
import media.ListenerHost
import messaging.MessagingTimeoutTask
import metadata.MetadataParser
import netinfo.CapabilitiesMapper
import netstate.NetworkStateRef
import playback.ReceiverTask
import player.PlayerHolder
import prefs.PrefsWriteTask
import queue.QueuedEvent
import scheduling.ScheduledWork
import state.AttributeMap
import state.TaskState
import support.EngineRef
import surfaces.SurfaceState
import tracing.TraceNames
import typeface.TypefaceFactory

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.HandlerThread
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.internal.measurement.g2_2

import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import live.hms.hls_player.HlsMetadataHandler
import live.hms.stats.PlayerEventsCollector
import live.hms.video.audio.HMSAudioManagerLegacy
import live.hms.video.audio.manager.HMSAudioManagerApi31
import live.hms.video.diagnostics.HMSDiagnostics
import live.hms.video.media.capturers.HMSCameraCapturer
import live.hms.video.media.capturers.camera.CameraControl
import live.hms.videoview.common.VideoTrackManager
import live.hms.videoview.textureview.HMSTextureRenderer

/**
 * Runs one of several actions on [target]; [caseId] selects which one.
 */
class TaskRunnable(val target: Any, val caseId: Int) : Runnable {
    override fun run() {
        // Cases 0 to 28 are matched explicitly; any other value falls to the last branch, which
        // expects a ReceiverTask.
        when (caseId) {
            0 -> (target as HandlerThread).quit()
            1 -> {
                val holder = target as CallbackHolder
                val pendingValue = holder.pendingValue
                val reference: String?
                var pulled = false
                // The mark is read and cleared under the reference's lock while the stored value
                // is kept, so each marking is sent at most once. For example, a marked "abc"
                // becomes an unmarked "abc" and "abc" is sent; an unmarked value sends nothing. A
                // marked null is still sent as null.
                synchronized(pendingValue) {
                    if (pendingValue.isMarked) {
                        reference = pendingValue.reference as String?
                        pendingValue.set(reference, false)
                        pulled = true
                    } else {
                        reference = null
                    }
                }
                // The sink is called outside the lock, so the lock is never held during sink work.
                if (pulled) holder.sink.updateValue(holder.key, reference)
            }
            2 -> {
                val s = target as TaskState
                (s.secondary as AtomicReference<Any?>).set(null)
                var map: Map<String, Any?>? = null
                synchronized(s) {
                    val marked = s.primary as AtomicMarkableReference<Any?>
                    if (marked.isMarked) {
                        val m = marked.reference as AttributeMap
                        // The attributes are copied into a new HashMap under the map's own lock
                        // and then wrapped as unmodifiable, so later changes to the attributes do
                        // not reach the copy the sink receives.
                        synchronized(m) { map = Collections.unmodifiableMap(HashMap(m.attributes)) }
                        marked.set(marked.reference, false)
                    }
                }
                // The map is non-null only when the mark was set, and the sink is then called
                // after the lock on the state has been released.
                if (map != null) {
                    val holder = s.holder as CallbackHolder
                    holder.sink.updateMap(holder.key, map, s.extra)
                }
            }
            3 -> (target as PlayerHolder).refresh()
            4 -> { val g = target as ScheduledWork; g.executor.execute(DeferredTask(g, 9)) }
            // The head is removed only after its action returns, and the loop checks the blocker
            // before each event, so an action that sets the blocker stops the drain with the
            // remaining events still queued.
            5 -> { val q = target as EventQueue; while (q.pending.isNotEmpty() && q.blocker == null) { (q.pending[0] as QueuedEvent).action.run(); q.pending.removeAt(0) } }
            6 -> (target as ListenerHost).listener.notifyChanged()
            // The count is decremented without any lock.
            7 -> (target as CounterState).pendingCount--
            8 -> {
                val s = target as SurfaceState
                val surface = s.surface
                // Each listener's player is detached only when a surface exists; afterwards the
                // texture and surface are released and both fields are nulled, so running this
                // again does nothing.
                surface?.let { s.listeners.forEach { listener -> listener.player.setSurface(null) } }
                s.surfaceTexture?.release(); surface?.release(); s.surfaceTexture = null; s.surface = null
            }
            9 -> {
                val t = target as NetworkCallbackTask
                t.result.let { cb ->
                    val cm = t.owner.connectivityManager
                    // The capabilities of the current active network are mapped and passed to the
                    // result's success callback.
                    cb.success(CapabilitiesMapper.toResult(cm.getNetworkCapabilities(cm.activeNetwork)))
                }
            }
            10 -> (target as EngineRef).holder.flutterJni.prefetchDefaultFontManager()
            11 -> loadEmojiTypeface()
            12 -> {
                val t = target as PrefsWriteTask
                // The queue stays locked while it is joined and committed, so the saved string
                // matches one consistent state of the queue. For example, entries "a" and "b" with
                // separator "," are saved as "a,b,".
                synchronized(t.queue as ArrayDeque<*>) {
                    // Every entry is followed by the separator, including the last one.
                    val builder = StringBuilder()
                    for (item in t.queue as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(t.separator as String)
                    }
                    (t.preferences as SharedPreferences).edit()
                        .putString(t.key as String, builder.toString())
                        .commit()
                }
            }
            13 -> {
                val t = target as MessagingTimeoutTask
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${t.intent.action} finishing.")
                // The waiting completion is finished with null after the warning is logged.
                t.completion.complete(null)
            }
            14 -> {
                val b = target as androidx.lifecycle.B_2
                // The stop event further down runs only once E is true, whether E was set just
                // above or by an earlier run.
                if (b.D == 0) { b.E = true; b.H.e(androidx.lifecycle.j_2.ON_PAUSE) }
                if (b.C == 0 && b.E) { b.H.e(androidx.lifecycle.j_2.ON_STOP); b.F = true }
            }
            15 -> PlayerEventsCollector.a(target as PlayerEventsCollector)
            16 -> (target as io.flutter.plugin.platform.o_2).f(false)
            17 -> updateNetworkState()
            18 -> HlsMetadataHandler.a(target as HlsMetadataHandler)
            19 -> HMSAudioManagerLegacy.a(target as HMSAudioManagerLegacy)
            20 -> HMSAudioManagerApi31.d(target as HMSAudioManagerApi31)
            21 -> (target as HMSDiagnostics).leaveConnectivityTestRoom()
            22 -> HMSCameraCapturer.b(target as HMSCameraCapturer)
            23 -> CameraControl.b(target as CameraControl)
            24 -> (target as HMSTextureRenderer).videoTrackManager.onFirstFrameRendered()
            25 -> (target as MethodResultCallback).notImplemented()
            26 -> (target as EventSinkHandler).endOfStream()
            27 -> (target as VideoTrackManager).videoViewStateChangeListener?.onFirstFrameRendered()
            28 -> { val s = target as TaskState; (s.primary as Context).unregisterReceiver(s.secondary as ReceiverTask) }
            else -> { val t = target as ReceiverTask; if (t.config.enabled) t.owner.player.updateState(3, false) }
        }
    }

    /**
     * Fetches the emoji font, builds its metadata and hands the result (or the
     * failure) to the waiting callback.
     */
    private fun loadEmojiTypeface() {
        val loadState = target as FontLoadState
        synchronized(loadState.lock) {
            // If no callback is waiting, no font is fetched at all.
            if (loadState.callback == null) {
                return
            }
        }
        var throwable: Throwable? = null
        try {
            val fontRequestResult: FontRequestResult = loadState.fetchFontInfo()
            if (fontRequestResult.resultCode == 2) {
                synchronized(loadState.lock) {}
            }
            // Any non-zero result code is turned into an exception. For example, code 1 gives the
            // message "fetchFonts result is not OK. (1)", which the catch below passes to the
            // callback's failure method.
            if (fontRequestResult.resultCode != 0) {
                throw RuntimeException(
                    StringBuilder("fetchFonts result is not OK. (")
                        .append(fontRequestResult.resultCode).append(")").toString(),
                )
            }
            // Each trace section is closed in a finally block, so begin and end calls stay paired
            // even when building fails.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
            val metadataRepo: EmojiMetadataRepo = try {
                Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"))
                val typeface: Typeface? = try {
                    TypefaceFactory.impl.g(loadState.context, arrayOf(fontRequestResult), 0)
                } finally {
                    Trace.endSection()
                }
                val buffer: MappedByteBuffer? = g2_2.o(loadState.context, fontRequestResult.location)
                // A typeface and a mapped font buffer are both required; if either is missing, the
                // failure path runs.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                try {
                    EmojiMetadataRepo(
                        typeface,
                        MetadataParser.parse(buffer),
                    )
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock, so a callback cleared during the fetch
            // receives nothing, but finish is still called.
            synchronized(loadState.lock) {
                loadState.callback?.q(metadataRepo)
            }
            loadState.finish()
        } catch (th: Throwable) {
            throwable = th
        }
        // On failure the throwable goes to the callback under the lock, followed by finish, just
        // as on the success path.
        if (throwable != null) {
            synchronized(loadState.lock) {
                loadState.callback?.p(throwable)
            }
            loadState.finish()
        }
    }

    /**
     * Applies the current network type to the connection tracker and resets
     * its running samples when the type changes.
     */
    private fun updateNetworkState() {
        val ref = target as NetworkStateRef
        val listener = ref.ref.get()
        // If the referenced listener is gone, nothing is updated.
        listener?.let {
            val networkType: Int = ref.source.currentType()
            val connectionTracker: ConnectionTracker = listener.connectionTracker
            val previousType: Int
            var currentCountry: String?
            synchronized(connectionTracker) {
                // Changes are applied only when the tracker has no type yet (0) or allows type
                // changes; otherwise the tracker is left untouched.
                if (connectionTracker.networkType == 0 || connectionTracker.allowTypeChange) {
                    previousType = connectionTracker.networkType
                    // When the type has not changed and a country is already known, the update
                    // ends here. When the country is still null, the code continues so it can be
                    // filled in.
                    if (previousType == networkType) {
                        currentCountry = connectionTracker.countryCode
                        if (currentCountry != null) {
                            return@synchronized
                        }
                    }
                    connectionTracker.networkType = networkType
                    // For types 1, 0 and 8, only the new type is stored; there is no country
                    // lookup and no sample reset.
                    if (networkType != 1 && networkType != 0 && networkType != 8) {
                        if (connectionTracker.countryCode == null) {
                            var isoCode: String? = null
                            // The country comes from the telephony network ISO code. When that is
                            // empty or unavailable, the default locale's country is used, and the
                            // result is normalized.
                            if (connectionTracker.context != null) {
                                val systemService = connectionTracker.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                if (systemService != null) {
                                    val countryIso: String? = systemService.networkCountryIso
                                    isoCode = if (!TextUtils.isEmpty(countryIso)) countryIso else null
                                }
                            }
                            connectionTracker.countryCode = CountryCodes.normalize(
                                if (isoCode != null) isoCode
                                else Locale.getDefault().country,
                            )
                        }
                        // The estimate is reset to the starting value for the new type.
                        connectionTracker.estimate = connectionTracker.initialEstimate(networkType)
                        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
                        var elapsedMs = 0
                        // Elapsed time is measured only while transfers are active. For example,
                        // with lastUpdateTime 1000, now 1600 and transferCount 2, the report gets
                        // 600; with no transfers it gets 0.
                        if (connectionTracker.transferCount > 0) {
                            elapsedMs = (elapsedRealtime - connectionTracker.lastUpdateTime).toInt()
                        }
                        // The bytes gathered under the previous type are reported before the
                        // counters are zeroed below, so they are counted before the reset.
                        connectionTracker.report(connectionTracker.sampleBytes, elapsedMs, connectionTracker.estimate)
                        connectionTracker.lastUpdateTime = elapsedRealtime
                        connectionTracker.sampleBytes = 0L
                        connectionTracker.totalTime = 0L
                        connectionTracker.totalBytes = 0L
                        val connectionHistory: ConnectionHistory = connectionTracker.history
                        connectionHistory.samples.clear()
                        // The history is emptied, with a lastIndex of -1 and a zero count and sum,
                        // so sampling starts fresh for the new type.
                        connectionHistory.lastIndex = -1
                        connectionHistory.sampleCount = 0
                        connectionHistory.sum = 0
                        return@synchronized
                    }
                }
            }
        }
    }
}
