/*
 * Wraps many kinds of deferred work in one Runnable, where the integer kind picks the single
 * branch that each run executes. The three untyped fields are cast inside that branch to the types
 * it expects, so whoever builds the runnable must pair the kind with matching objects, or run
 * fails with a ClassCastException. Several branches finish by passing a result or a caught
 * exception to a TaskSource. Others update player analytics, renderer state, stream sessions or a
 * web view callback channel. The secondary constructor builds the stream-closing kind with its
 * arguments already in the order that branch reads them.
 */
package app.dispatch

import F0.MediaPeriodKey
import F3.PeriodQueueTracker
import app.util.Tasks
import G7.StreamPlugin
import H7.StreamSession
import I2.SimpleTask
import L0.RendererEventDispatcher
import O3.TaskSource
import W6.ReplyHandler
import Z.BackgroundFontLoader
import Z.FontMetadataLoader
import Z.LoadCallback
import a5.IntentHandler
import android.content.Intent
import android.view.SurfaceView
import b6.SurfaceHost
import c6.ResultCallback
import c6.StreamChannel
import androidx.collection.ArrayMap
import com.google.common.collect.ImmutableList
import com.google.android.gms.internal.ads.Uc
import com.google.android.gms.internal.measurement.L1_2
import com.google.android.gms.internal.measurement.a0_2
import com.google.android.gms.internal.measurement.g2_2
import app.analytics.AnalyticsPlugin
import hms.webrtc.EglBase
import hms.webrtc.EglRenderer
import hms.webrtc.VideoFileRenderer
import hms.webrtc.VideoFrame
import i0.MediaFormat
import i6.AppInfo
import i6.CorePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import j6.CrashlyticsPlugin
import k6.MessagingPlugin
import l0.Checks
import o4.FirebaseApp
import p0.PendingTask
import p0.PeriodQueueSource
import p0.ReuseEvaluation
import q0.FormatChangedEvent
import v.PigeonErrors
import w6.ReplyAdapter
import w6.WebViewClientProxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runnable that runs one of several deferred calls, chosen by [kind];
 * [owner], [data] and [extra] carry the values captured for that call.
 */
class DispatchRunnable(
    val owner: Any?,
    val data: Any?,
    val extra: Any?,
    val kind: Int,
) : Runnable {

    /**
     * The session goes into owner, the key into data and the plugin into extra, with kind 1, which
     * is the layout branch 1 reads when it removes data as the map key from the plugin's sessions.
     */
    constructor(session: StreamSession, plugin: StreamPlugin, key: String) : this(session, key, plugin, 1)

    override fun run() {
        when (kind) {
            0 -> {
                // The label is stored on the record whether or not an item exists, and the view is
                // invalidated in both cases.
                val holder = (owner as StateUpdater).holder
                val label = data as String
                val record = holder.state as StateRecord
                record.label = label
                val source = extra as ItemSource
                val item = source.currentItem()
                val view = record.view
                // Only a non-null item is written into the table at the source's index and marks
                // the view dirty; a null item leaves the table untouched.
                if (item != null) {
                    val registry = view.registry
                    val index = source.index()
                    val table = registry.itemTable
                    table.byIndex.put(index, item)
                    view.dirty = true
                }
                view.invalidate()
            }

            // closes the stream, detaches its event sink and forgets the session
            1 -> {
                val session = owner as StreamSession
                session.close()
                val bridge = session.bridge
                // The sink is nullable, so end-of-stream is sent only when one is attached, and
                // the field is cleared so a later close won't signal twice; the channel handler is
                // cleared either way.
                val sink = bridge.sink as ResultCallback?
                if (sink != null) {
                    sink.endOfStream()
                    bridge.sink = null
                }
                (bridge.channel as StreamChannel).setHandler(null)
                (extra as StreamPlugin).sessions.remove(data as String)
            }

            2 -> {
                val events = (owner as StreamPlugin).globalEvents
                val code = data as String
                val message = extra as String
                // If no event sink is attached, the error is dropped silently; when one is, it
                // gets the code and message with null details.
                val sink = events.sink as ResultCallback?
                sink?.error(code, message, null)
            }

            3 -> {
                // Unlike branch 16, this branch first stores the new format on the player and then
                // reports it, and the last argument of the event is 0 rather than 1.
                val dispatcher = owner as RendererEventDispatcher
                val player = dispatcher.listener.player
                val format = data as MediaFormat
                player.videoFormat = format
                val collector = player.analyticsCollector
                val eventTime = collector.readingEventTime()
                collector.sendEvent(
                    eventTime,
                    1017,
                    FormatChangedEvent(eventTime, format, extra as ReuseEvaluation, 0),
                )
            }

            4 -> {
                val loader = owner as BackgroundFontLoader
                val callback = data as g2_2
                val executor = extra as ThreadPoolExecutor
                // A null config throws inside the try, so it takes the same path as any other
                // failure.
                try {
                    val config = L1_2.e(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is assigned while holding the loader's lock object, before load
                    // is started with it.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    config.metadataLoader.load(LoadCallback(callback, executor))
                } catch (e: Throwable) {
                    // On failure the executor is shut down, so it accepts no more tasks and its
                    // idle threads can end.
                    callback.p(e)
                    executor.shutdown()
                }
            }

            5 -> {
                val intent = data as Intent
                val sink = extra as TaskSource
                val handler = owner as IntentHandler
                // The finally block completes the sink with null even when handleIntent throws,
                // though that exception still leaves run.
                try {
                    handler.handleIntent(intent)
                } finally {
                    sink.setResult(null)
                }
            }

            6 -> {
                val plugin = owner as AnalyticsPlugin
                val key = data as String
                val sink = extra as TaskSource
                // Any Exception from the analytics call is routed to the sink instead of escaping
                // run; success completes it with null.
                try {
                    val analytics = plugin.analytics
                    val measurement = analytics.a
                    measurement.c(a0_2(measurement, key, 0))
                    sink.setResult(null)
                } catch (e: Exception) {
                    sink.setException(e)
                }
            }

            7 -> {
                val latch = data as CountDownLatch
                // Branches 7, 8 and 9 only pass the captured values on; note that in branch 9 data
                // holds the buffer and extra the frame.
                EglRenderer.g(owner as EglRenderer, latch, extra as EglRenderer.FrameListener)
            }

            8 -> {
                EglRenderer.a(owner as EglRenderer, data as EglBase.Context, extra as IntArray)
            }

            9 -> {
                val frame = extra as VideoFrame
                VideoFileRenderer.c(owner as VideoFileRenderer, data as VideoFrame.I420Buffer, frame)
            }

            10 -> {
                // The owner is cast only to check its type; this branch uses only the app and the
                // sink.
                val app = data as FirebaseApp
                val sink = extra as TaskSource
                owner as CorePlugin
                try {
                    app.a()
                    val appName = app.b
                    app.a()
                    val options = CorePlugin.convertOptions(app.c)
                    val dataCollectionEnabled = app.k()
                    @Suppress("UNCHECKED_CAST")
                    val constants = Tasks.await(
                        FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app)
                    ) as Map<String, Any?>?
                    val builder = AppInfo()
                    // The name check comes after the plugin constants have been awaited, so the
                    // constants lookup runs even when the name turns out to be null.
                    if (appName == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    builder.name = appName
                    builder.options = options
                    builder.dataCollectionEnabled = dataCollectionEnabled
                    // Both null checks throw IllegalStateException, which the catch below turns
                    // into an exception on the sink, so the builder is handed over only when every
                    // field is filled.
                    if (constants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    builder.pluginConstants = constants
                    sink.setResult(builder)
                } catch (e: Exception) {
                    sink.setException(e)
                }
            }

            11 -> {
                val sink = data as TaskSource
                val app = extra as FirebaseApp
                val plugin = owner as CrashlyticsPlugin
                try {
                    // An empty map is the result for any app whose name isn't "[DEFAULT]"; only
                    // that app gets the collection flag entry.
                    val result: MutableMap<String, Any?> = ArrayMap(0)
                    app.a()
                    if (app.b == "[DEFAULT]") {
                        result.put(
                            "isCrashlyticsCollectionEnabled",
                            CrashlyticsPlugin.isCollectionEnabled(plugin, FirebaseApp.e())
                        )
                    }
                    sink.setResult(result)
                } catch (e: Exception) {
                    sink.setException(e)
                }
            }

            12 -> {
                val arguments = data as Map<*, *>
                val sink = extra as TaskSource
                owner as MessagingPlugin
                try {
                    val messaging =
                        com.google.firebase.messaging.FirebaseMessaging.c()
                    // A missing "enabled" entry throws NullPointerException and a non-Boolean
                    // value throws ClassCastException; both are Exceptions and end up on the sink.
                    messaging.i(java.util.Objects.requireNonNull(arguments["enabled"]) as Boolean)
                    val result: MutableMap<String, Any?> = ArrayMap(0)
                    val status = messaging.e.c()
                    result.put("isAutoInitEnabled", status)
                    sink.setResult(result)
                } catch (e: Exception) {
                    sink.setException(e)
                }
            }

            13 -> {
                val latch = data as CountDownLatch
                // Same shape as branch 7, but it targets the org.webrtc renderer classes rather
                // than the hms.webrtc ones.
                org.webrtc.EglRenderer.e(
                    owner as org.webrtc.EglRenderer,
                    latch,
                    extra as org.webrtc.EglRenderer.FrameListener,
                )
            }

            14 -> {
                val frame = extra as org.webrtc.VideoFrame
                // As in branch 9, data is the I420 buffer and extra the full frame, passed in
                // buffer-then-frame order.
                org.webrtc.VideoFileRenderer.d(
                    owner as org.webrtc.VideoFileRenderer,
                    data as org.webrtc.VideoFrame.I420Buffer,
                    frame,
                )
            }

            15 -> {
                val source = owner as PeriodQueueSource
                val builder = data as ImmutableList.Builder<*>
                // The builder is built here, so every part added to it before run is included in
                // the new queue.
                val parts = builder.build()
                val collector = source.analyticsCollector
                // The collector must already hold a player; a null one throws NullPointerException
                // before any tracker field changes.
                val player = collector.player!!
                val fields = collector.queueTracker
                fields.queue = ImmutableList.copyOf(parts)
                // With an empty list the queue becomes empty but the playing and reading periods
                // keep their old values; with, for example, three parts, playing becomes parts[0]
                // and reading becomes extra.
                if (parts.isNotEmpty()) {
                    val part = parts[0] as MediaPeriodKey
                    fields.playingPeriod = part
                    fields.readingPeriod = extra as MediaPeriodKey
                }
                // The current period is only computed when unset, so an existing value survives
                // queue updates; the timelines are refreshed from the player's current timeline in
                // every case.
                if (fields.currentPeriod == null) {
                    fields.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player,
                        fields.queue,
                        fields.playingPeriod,
                        fields.period,
                    )
                }
                fields.updateTimelines(player.currentTimeline())
            }

            16 -> {
                val dispatcher = owner as RendererEventDispatcher
                // Here the player is required non-null; the format is reported with a last
                // argument of 1 but is not stored on the player.
                val player = dispatcher.listener.player!!
                val collector = player.analyticsCollector
                val eventTime = collector.readingEventTime()
                collector.sendEvent(
                    eventTime,
                    1009,
                    FormatChangedEvent(eventTime, data as MediaFormat, extra as ReuseEvaluation, 1),
                )
            }

            17 -> {
                // The reply handler is created before the registration check, so it exists even on
                // the path where the channel is never used.
                val replyHandler = ReplyHandler(10)
                val client = owner as WebViewClientProxy
                val api = client.api
                val view = data as android.webkit.WebView
                val request = extra as android.webkit.ClientCertRequest
                val registrar = api.registrar
                // If the client is no longer registered, an error object is built and the platform
                // channel is never called, so no reply ever reaches the handler.
                if (!registrar.instanceManager.containsInstance(client)) {
                    PigeonErrors.create(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        "",
                    )
                } else {
                    val codec = registrar.codec()
                    val channel = Uc(
                        registrar.messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        codec,
                        null,
                        5,
                    )
                    // The arguments go to the channel in the order client, web view, certificate
                    // request.
                    channel.h(listOf(client, view, request), ReplyAdapter(replyHandler, 7))
                }
            }

            18 -> {
                val replyHandler = ReplyHandler(10)
                val client = owner as WebViewClientProxy
                val api = client.api
                val view = data as android.webkit.WebView
                val request = extra as android.webkit.WebResourceRequest
                val registrar = api.registrar
                // Same registration check as branch 17: without a registered client, the error
                // object is built and the channel is not called.
                if (!registrar.instanceManager.containsInstance(client)) {
                    PigeonErrors.create(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        "",
                    )
                } else {
                    val codec = registrar.codec()
                    val channel = Uc(
                        registrar.messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        codec,
                        null,
                        5,
                    )
                    // Same argument order as branch 17, with the resource request in place of the
                    // certificate request.
                    channel.h(listOf(client, view, request), ReplyAdapter(replyHandler, 8))
                }
            }

            // syncs the surface view's root surface control before running the pending task
            else -> {
                val holder = owner as SurfaceHost
                val surfaceView = data as SurfaceView
                val rootSurfaceControl = surfaceView.getRootSurfaceControl()
                // When the view has no root surface control, nothing happens: no group is stored
                // and the pending task is not run.
                if (rootSurfaceControl != null) {
                    val group = android.window.SurfaceSyncGroup("surface-sync")
                    // The new group is kept on the host before the root surface control is added,
                    // so the host refers to the current group while the task runs.
                    holder.syncGroup = group
                    Checks.verify(group.add(rootSurfaceControl, SimpleTask(4)))
                    (extra as PendingTask).run()
                    rootSurfaceControl.applyTransactionOnDraw(
                        android.view.SurfaceControl.Transaction(),
                    )
                }
            }
        }
    }
}
