/*
 * Runs one of many unrelated background jobs, chosen by an integer task id: audio position
 * polling, database deletion, measurement batch and default-parameter handling, service calls for
 * bundling, trigger URIs and upload batches, ad loads, a cache read, audio track release, menu
 * actions, queue draining and work progress updates. Every job keeps its inputs in the same four
 * untyped slots. Each constructor maps its arguments onto those slots, and the matching branch of
 * run casts them back, so a mismatch between the two only surfaces as a cast failure at run time.
 * Some branches pass work on: task 4 enqueues a task 8 runnable, tasks 6 and 7 enqueue ClientTask
 * instances, and task 1 reposts itself.
 */
package app.tasks

import adcallbacks.AppOpenCallback
import adcallbacks.ManagerInterstitialCallback
import adcallbacks.ManagerRewardedCallback
import adcallbacks.ManagerRewardedInterstitialCallback

import adlog.AdLog

import adrequest.LoadRequest

import adsignals.AdService
import adsignals.PingScheduler
import adsignals.QueueProcessor

import adstate.PendingLoad

import analytics.AnalyticsLog
import analytics.AppInfo
import analytics.BatchRequest
import analytics.BatchesCallback
import analytics.EventParcel
import analytics.EventRecord
import analytics.Flags
import analytics.MeasurementHost
import analytics.MeasurementManager
import analytics.MeasurementProxy
import analytics.ProtoUtils
import analytics.ServiceBinder
import analytics.ServiceClient
import analytics.TriggerUrisCallback
import analytics.UploadBatch
import analytics.UploadBatchList
import analytics.UploadBatchesCallback

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log

import audio.AudioPlugin

import audioplayer.AudioPlayer

import channel.PluginChannel

import checks.Checks

import clienttasks.ClientTask

import com.google.android.gms.internal.ads.Ec
import com.google.android.gms.internal.ads.HE
import com.google.android.gms.internal.ads.Il
import com.google.android.gms.internal.ads.Jq
import com.google.android.gms.internal.ads.Kc
import com.google.android.gms.internal.ads.Nn
import com.google.android.gms.internal.ads.O9
import com.google.android.gms.internal.ads.Ob
import com.google.android.gms.internal.ads.Pm
import com.google.android.gms.internal.ads.UE
import com.google.android.gms.internal.ads.Wm
import com.google.android.gms.internal.ads.Y5_2
import com.google.android.gms.internal.ads.al
import com.google.android.gms.internal.ads.b6_2
import com.google.android.gms.internal.ads.bu
import com.google.android.gms.internal.ads.c6_2
import com.google.android.gms.internal.ads.d6_2
import com.google.android.gms.internal.ads.e6_2
import com.google.android.gms.internal.ads.f6_2
import com.google.android.gms.internal.ads.h6_2
import com.google.android.gms.internal.ads.i6_2
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.rq
import com.google.android.gms.internal.ads.s5_2
import com.google.android.gms.internal.ads.xd
import com.google.android.gms.internal.ads.yq
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.L_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.l1_2
import com.google.android.gms.internal.measurement.n1
import com.google.android.gms.internal.measurement.s2_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService

import dbplugin.DatabasePlugin
import dbplugin.LogLevels
import dbplugin.PluginDatabase

import forwarding.EventForwarder

import futures.ResultFuture

import loadcallback.LoadCallback

import managerrequest.ManagerLoadRequest

import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo

import menuhover.HoverHandler

import playservices.AvailabilityChecker

import workcore.WorkData
import workcore.WorkLog

import workmodel.ProgressRecord

import workprogress.ProgressUpdater

import wrapping.ObjectHolder

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.atomic.AtomicReference

/**
 * The private constructor is the only place the slots are set. taskId picks the branch in run, and
 * what tertiary, primary, secondary and quaternary hold depends entirely on that id. For example,
 * task 5 reads tertiary as an app id, primary as a ServiceBinder, secondary as a Bundle and
 * quaternary as an AppInfo. Any id without its own branch, such as 26, runs the work-progress
 * branch at the end of run.
 */
class TaskRunnable private constructor(val taskId: Int, val tertiary: Any?, val primary: Any?, val secondary: Any?, val quaternary: Any?) : Runnable {

    /**
     * Builds task 5 with appId in tertiary, binder in primary, bundle in secondary and appInfo in
     * quaternary, the order the default-event-parameter branch reads them.
     */
    constructor(binder: ServiceBinder?, bundle: Bundle?, appId: String?, appInfo: AppInfo?) : this(5, appId, binder, bundle, appInfo)

    /**
     * Generic overload for callers that pass the id last; the arguments are moved into the private
     * constructor's order, so the first argument becomes quaternary and the second tertiary.
     */
    constructor(quaternary: Any?, tertiary: Any?, primary: Any?, secondary: Any?, taskId: Int) : this(taskId, tertiary, primary, secondary, quaternary)

    /**
     * Takes the slots in their stored order: tertiary, primary, secondary, quaternary. The
     * trailing Boolean separates this overload from the one above, whose first five parameter
     * types match.
     */
    constructor(tertiary: Any?, primary: Any?, secondary: Any?, quaternary: Any?, taskId: Int, unused: Boolean) : this(taskId, tertiary, primary, secondary, quaternary)

    /**
     * Kotlin prefers this overload over the all-Any? one when the third argument is statically a
     * String?, because it is more specific. Task 4 relies on this when it builds its task 8
     * runnable: the event goes to primary, the app id to tertiary, the listener to secondary and
     * the client to quaternary.
     */
    constructor(quaternary: Any?, primary: Any?, tertiary: String?, secondary: Any?, taskId: Int) : this(taskId, tertiary, primary, secondary, quaternary)

    /**
     * Like the overload above, but with the String? in second position, so a call whose second
     * argument is a String? lands here and that string becomes tertiary.
     */
    constructor(primary: Any?, tertiary: String?, secondary: Any?, quaternary: Any?, taskId: Int) : this(taskId, tertiary, primary, secondary, quaternary)

    /**
     * Builds task 6 with first in tertiary, second in primary, the reference in secondary and the
     * proxy in quaternary. requireNonNull makes a null proxy fail at construction instead of
     * inside run.
     */
    constructor(proxy: MeasurementProxy?, reference: AtomicReference<*>?, first: String?, second: String?) : this(6, first, second, reference, proxy) {
        Objects.requireNonNull(proxy)
    }

    /**
     * Builds task 11 with the app id in tertiary, the event name in primary and its parameters in
     * secondary; the forwarder must be non-null at construction.
     */
    constructor(forwarder: EventForwarder?, appId: String?, name: String?, bundle: Bundle?) : this(11, appId, name, bundle, forwarder) {
        Objects.requireNonNull(forwarder)
    }

    /**
     * Builds task 4 with appId in tertiary, the listener in primary, the event in secondary and
     * the service in quaternary, the order the task 4 branch casts them back.
     */
    constructor(service: AppMeasurementDynamiteService?, listener: L_2?, event: EventParcel?, appId: String?) : this(4, appId, listener, event, service) {
        Objects.requireNonNull(service)
    }

    /**
     * Builds task 7 with first in tertiary, second in primary, the listener in secondary and the
     * service in quaternary.
     */
    constructor(service: AppMeasurementDynamiteService?, listener: L_2?, first: String?, second: String?) : this(7, first, second, listener, service)

    /**
     * Builds task 1. Each argument is held through a WeakReference, so a pending repost of this
     * runnable does not by itself keep the players map, channel, handler or plugin reachable. run
     * stops polling once any of them has been collected.
     */
    constructor(mediaPlayers: ConcurrentHashMap<*, *>, methodChannel: PluginChannel, handler: Handler, updateCallback: AudioPlugin) : this(
        1,
        WeakReference(mediaPlayers), WeakReference(methodChannel),
        WeakReference(handler), WeakReference(updateCallback)
    )

    override fun run() {
        when (this.taskId) {
            0 -> {
                // Unwraps the inner result held by quaternary and passes tertiary and primary as
                // strings, with secondary as-is, to its error method.
                val result = (quaternary as MainThreadResult).result as MainThreadResult
                result.error(tertiary as String?, primary as String?, secondary)
            }
            1 -> {
                // get() returns null once the referent has been collected, which is why all four
                // casts are nullable.
                val map = (tertiary as WeakReference<*>).get() as ConcurrentMap<*, *>?
                val channel = (primary as WeakReference<*>).get() as PluginChannel?
                val handler = (secondary as WeakReference<*>).get() as Handler?
                val plugin = (quaternary as WeakReference<*>).get() as AudioPlugin?

                if (map == null || channel == null || handler == null || plugin == null) {
                    // When any reference is gone, the plugin, if still alive, removes its own
                    // updateCallback from its handler; this path never reposts, so polling ends
                    // here.
                    if (plugin != null) {
                        val callback = plugin.updateCallback
                        if (callback != null) {
                            plugin.handler.removeCallbacks(callback)
                        }
                    }
                    return
                }

                // Set when any player sent a position on this pass; it alone decides whether
                // polling continues.
                var playing = false

                for (value in map.values) {
                    val player = value as AudioPlayer
                    // Only players that are flagged as playing and prepared, and whose media
                    // player exists and reports isPlaying, are reported. The rest are skipped
                    // without ending the loop.
                    if (!player.playing || !player.prepared) {
                        continue
                    }
                    val mediaPlayer = player.mediaPlayer
                    if (mediaPlayer == null || !mediaPlayer.isPlaying) {
                        continue
                    }
                    val engine = player.mediaPlayer
                    val position = if (player.prepared && engine != null) engine.currentPosition else null
                    // Sends audio.onCurrentPosition with a map holding the single key value, once
                    // per qualifying player. A player at 1500 ms sends value 1500, and a null
                    // position is sent as 0.
                    player.owner.invokeMethod(hashMapOf(Pair("value", position ?: 0)), "audio.onCurrentPosition")
                    playing = true
                }

                // Keep polling while at least one player reports progress
                if (playing) {
                    // Reposts this same runnable on the weakly held handler, so positions go out
                    // about every 200 ms for as long as some player keeps playing.
                    handler.postDelayed(this, 200L)
                } else {
                    // With nothing playing, polling stops by removing the plugin's updateCallback
                    // from the plugin's handler instead of reposting.
                    val callback = plugin.updateCallback
                    if (callback != null) {
                        plugin.handler.removeCallbacks(callback)
                    }
                }
                return
            }
            2 -> {
                // Closing the open instance and deleting the file happen together under
                // DatabasePlugin.lock; the database in primary, if any, is closed before the file
                // named by tertiary is deleted.
                synchronized(DatabasePlugin.lock) {
                    val openedDatabase = primary as PluginDatabase?
                    if (openedDatabase != null) {
                        DatabasePlugin.closeDatabase(quaternary as DatabasePlugin?, openedDatabase)
                    }
                    try {
                        // The delete is logged only when the plugin's log level is verbose.
                        if (LogLevels.isVerbose(DatabasePlugin.logLevel)) {
                            Log.d("Sqflite", "delete database " + (tertiary as String?))
                        }
                        // Android's SQLiteDatabase.deleteDatabase removes the database file
                        // together with its journal and related side files.
                        SQLiteDatabase.deleteDatabase(File(tertiary as String?))
                    } catch (e: Exception) {
                        Log.e(
                            "Sqflite", "error " + e + " while closing database " + DatabasePlugin.databaseId
                        )
                    }
                }

                (secondary as MainThreadResult).success(null)
            }
            3 -> {
                // Task 3 collects the queued upload batches for one app and hands them to the
                // BatchesCallback in quaternary.
                val callback = quaternary as BatchesCallback
                val manager = (primary as ServiceBinder).manager
                manager.checkStarted()
                manager.scheduler().checkOnWorkerThread()
                manager.ensureInitialized()
                val database = manager.database
                MeasurementManager.requireInitialized(database)
                // batchLimit caps how many queued rows queuedBatches reads for this app and
                // request.
                val batchLimit = Flags.batchLimit.get(null)
                val request = secondary as BatchRequest?
                val appId = tertiary as String?
                val queuedBatches = database.queuedBatches(appId, request, batchLimit)

                val uploadBatches = ArrayList<UploadBatch>()
                for (queued in queuedBatches) {
                    val rowId = queued.rowId
                    // A batch whose destination is in backoff stays out of the result. The loop
                    // goes on with the next batch.
                    if (!manager.canUploadTo(appId, queued.url)) {
                        manager.log().verbose.logFormat("[sgtm] batch skipped due to destination in backoff. appId, rowId, url", appId, rowId, queued.url)
                        continue
                    }
                    // A retryCount of 0 marks a first attempt, which skips the backoff check; only
                    // retried batches are tested below.
                    val attemptNumber = queued.retryCount
                    if (attemptNumber > 0) {
                        val attemptNumberLimit = Flags.retryCountLimit.get(null)
                        val lastSentTime = queued.lastUploadMillis
                        var isProceedWithRetry = false
                        // Exponential backoff, capped; batches past the retry limit are skipped
                        if (attemptNumber <= attemptNumberLimit) {
                            val backoffTimeBasicValue = Flags.retryBaseMillis.get(null)
                            // The wait doubles per attempt and is capped at the max flag. With a
                            // base of 1000 ms and attempt 3, the wait is 1000 * 4 = 4000 ms, so a
                            // batch last sent at time t qualifies only from t + 4000. A count
                            // above the limit leaves isProceedWithRetry false and skips the batch.
                            val backoff = Math.min(backoffTimeBasicValue * (1L shl (attemptNumber - 1)), Flags.retryMaxMillis.get(null))
                            manager.clock()
                            isProceedWithRetry = System.currentTimeMillis() >= backoff + lastSentTime
                        }

                        if (!isProceedWithRetry) {
                            manager.log().verbose.logFormat("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", appId, rowId, lastSentTime)
                            continue
                        }
                    }

                    val bundle = Bundle()
                    // Each header becomes one string entry in the Bundle passed with the batch.
                    for (entry in queued.headers.entries) {
                        bundle.putString(entry.key, entry.value)
                    }
                    val payload = queued.payload.a()
                    val type = queued.type
                    val url = queued.url
                    val createdMillis = queued.createdMillis
                    val batchRowId = queued.rowId
                    // Row id, url, type code and creation time come straight from the queued row;
                    // the payload is replaced below after re-stamping.
                    val batch = UploadBatch(batchRowId, payload, url, bundle, type.code, createdMillis, "")
                    try {
                        // If merging the stored payload throws s2_2, the catch below logs a parse
                        // failure and drops only this batch.
                        val builder = ProtoUtils.merge(l1_2.w(), batch.payload) as k1_2
                        var index = 0

                        // Stamp every event of the batch with the current upload time
                        while (index < (builder.D as l1_2).q()) {
                            // Each event is copied into its own builder, updated and written back
                            // at the same index, so the count and order of events do not change.
                            val eventBuilder = (builder.D as l1_2).r(index).i()
                            manager.clock()
                            val currentTimeMillis = System.currentTimeMillis()
                            eventBuilder.b()
                            (eventBuilder.D as n1).f0(currentTimeMillis)
                            builder.b()
                            (builder.D as l1_2).y(index, eventBuilder.e() as n1)
                            index++
                        }
                        // The re-serialized payload replaces the stored bytes, so the client
                        // receives the fresh timestamps.
                        batch.payload = (builder.e() as l1_2).a()
                        // debugText is filled only when verbose logging is enabled for the
                        // manager's log tag; otherwise it keeps the value given at construction.
                        if (Log.isLoggable(manager.log().tag(), Log.VERBOSE)) {
                            val protoUtils = manager.protoUtils
                            MeasurementManager.requireInitialized(protoUtils)
                            batch.debugText = protoUtils.describe(builder.e() as l1_2)
                        }
                    } catch (e: s2_2) {
                        manager.log().warn.logArg(appId, "Failed to parse queued batch. appId")
                        continue
                    }
                    uploadBatches.add(batch)
                }
                // The list may be empty; it is still handed to the callback.
                val batchList = UploadBatchList(uploadBatches)
                try {
                    callback.onBatches(batchList)
                    manager.log().verbose.logArgs(appId, uploadBatches.size, "[sgtm] Sending queued upload batches to client. appId, count")
                } catch (e: RemoteException) {
                    manager.log().error.logArgs(appId, e, "[sgtm] Failed to return upload batches for app")
                }
            }


            4 -> {
                // Task 4 checks that the measurement service can be used before it bundles an
                // event.
                val service = quaternary as AppMeasurementDynamiteService
                val client = service.C.client()
                client.checkOnWorkerThread()
                client.checkInitialized()
                val host = client.host as MeasurementHost
                val component = host.utils
                MeasurementHost.checkComponent(component)
                // A nonzero status from the availability check means bundling is not attempted,
                // and the listener is answered at once with an empty byte array.
                val status = AvailabilityChecker.instance.check((component.host as MeasurementHost).context, 12451000)
                val listener = primary as L_2?
                if (status != 0) {
                    val logger = host.logger
                    MeasurementHost.checkLogger(logger)
                    logger.warn.log("Not bundling data. Service unavailable or out of date")
                    val utils = host.utils
                    MeasurementHost.checkComponent(utils)
                    utils.returnBytes(listener, ByteArray(0))
                } else {
                    // Otherwise the event, app id and listener move into a task 8 runnable on the
                    // client's queue; that runnable calls the service and returns the bytes to the
                    // same listener.
                    client.enqueue(TaskRunnable(client, secondary as EventParcel?, tertiary as String?, listener, 8))
                }
            }
            5 -> {
                val manager = (primary as ServiceBinder).manager
                // Task 5 stores or clears the app's default event parameters and may then backfill
                // them.
                val clearWhenEmpty = manager.config().isEnabled(null, Flags.clearDefaultParams)
                val bundle = secondary as Bundle
                val empty = bundle.isEmpty
                val appId = tertiary as String?
                if (empty && clearWhenEmpty) {
                    val database = manager.database
                    MeasurementManager.requireInitialized(database)
                    database.checkOnWorkerThread()
                    database.checkInitialized()
                    try {
                        // The app id is bound as an argument rather than concatenated into the
                        // SQL.
                        database.writable().execSQL("delete from default_event_params where app_id=?", arrayOf(appId))
                    } catch (e: SQLiteException) {
                        val logger = (database.host as MeasurementHost).logger
                        MeasurementHost.checkLogger(logger)
                        logger.error.logArg(e, "Error clearing default event params")
                    }
                } else {
                    val database = manager.database
                    MeasurementManager.requireInitialized(database)
                    database.checkOnWorkerThread()
                    database.checkInitialized()
                    val host = database.host as MeasurementHost
                    // The parameters are wrapped in an EventRecord named dep with zero timestamps
                    // so protoUtils can encode them; the encoded bytes are what gets stored.
                    val record = EventRecord(host, "", appId, "dep", 0L, 0L, bundle)
                    val protoUtils = database.manager.protoUtils
                    MeasurementManager.requireInitialized(protoUtils)
                    val marshall = protoUtils.encode(record).a()
                    val logger = (database.host as MeasurementHost).logger
                    MeasurementHost.checkLogger(logger)
                    logger.verbose.logArgs(appId, marshall.size, "Saving default event parameters, appId, data size")
                    val values = ContentValues()
                    values.put("app_id", appId)
                    values.put("parameters", marshall)
                    try {
                        // With CONFLICT_REPLACE, a row that collides on a unique constraint is
                        // replaced instead of failing; insertWithOnConflict returns -1 when no row
                        // was written.
                        if (database.writable().insertWithOnConflict("default_event_params", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                            MeasurementHost.checkLogger(logger)
                            logger.error.logArg(AnalyticsLog.wrapAppId(appId), "Failed to insert default event parameters (got -1). appId")
                        }
                    } catch (e: SQLiteException) {
                        MeasurementHost.checkLogger(logger)
                        logger.error.logArgs(AnalyticsLog.wrapAppId(appId), e, "Error storing default event parameters. appId")
                    }

                    val eventsDatabase = manager.database
                    MeasurementManager.requireInitialized(eventsDatabase)
                    // selectionArgs[1] is filled inside the try below; both queries bind the app
                    // id and the timestamp as text.
                    val selectionArgs = arrayOfNulls<String>(2)
                    selectionArgs[0] = appId
                    val timestamp = (quaternary as AppInfo).timestamp

                    // Backfill only when the app has only internal events since the timestamp
                    try {
                        selectionArgs[1] = timestamp.toString()
                        // LIKE '!_%' with escape '!' matches names that start with a literal
                        // underscore. The method returns without backfill if any event lacking
                        // that prefix exists since the timestamp, or if no prefixed event does.
                        // For example, only _a and _b since then leads to backfill, while a single
                        // event named click skips it.
                        if (eventsDatabase.queryLong("select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;", selectionArgs, 0L) > 0L
                            || eventsDatabase.queryLong("select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;", arrayOf(appId, timestamp.toString()), 0L) <= 0L) {
                            return
                        }
                    } catch (e: SQLiteException) {
                        val eventsLogger = (eventsDatabase.host as MeasurementHost).logger
                        MeasurementHost.checkLogger(eventsLogger)
                        eventsLogger.error.logArg(e, "Error checking backfill conditions")
                        return
                    }
                    val backfillDatabase = manager.database
                    MeasurementManager.requireInitialized(backfillDatabase)
                    // Backfill receives the app id, the AppInfo timestamp, null and the same
                    // bundle.
                    backfillDatabase.backfill(appId, timestamp, null, bundle)
                }
            }
            6 -> {
                // Tasks 6 and 7 only build a ClientTask from the slots and the client's current
                // appInfo, then enqueue it. They differ in the integer passed and in whether the
                // reference or the listener goes along.
                val proxy = quaternary as MeasurementProxy
                val client = (proxy.host as MeasurementHost).client()
                client.checkOnWorkerThread()
                client.checkInitialized()
                val appInfo = client.appInfo(false)
                client.enqueue(
                    ClientTask(
                        client, secondary as AtomicReference<*>?,
                        tertiary as String?, primary as String?,
                        appInfo, 2, false
                    )
                )
            }
            7 -> {
                val client = (quaternary as AppMeasurementDynamiteService).C.client()
                client.checkOnWorkerThread()
                client.checkInitialized()
                val appInfo = client.appInfo(false)
                client.enqueue(
                    ClientTask(
                        client, tertiary as String?, primary as String?, appInfo,
                        secondary as L_2?,
                        3, false
                    )
                )
            }
            8 -> {
                // Task 8 runs on the client's queue after task 4 and asks the connected service to
                // bundle the event.
                val listener = secondary as L_2?
                val client = quaternary as ServiceClient
                var data: ByteArray? = null
                // The listener always receives the bundled bytes (or null), even on failure
                try {
                    // data stays null if there is no service or the remote call fails, and null is
                    // then what the listener receives.
                    try {
                        val service = client.service
                        if (service != null) {
                            data = service.bundleEvent(primary as EventParcel?, tertiary as String?)
                            // recordActivity runs only after bundleEvent returns.
                            client.recordActivity()
                        } else {
                            val logger = (client.host as MeasurementHost).logger
                            MeasurementHost.checkLogger(logger)
                            logger.error.log("Discarding data. Failed to send event to service to bundle")
                        }
                    } catch (e: RemoteException) {
                        val logger = (client.host as MeasurementHost).logger
                        MeasurementHost.checkLogger(logger)
                        logger.error.logArg(e, "Failed to send event to the service to bundle")
                    }
                } catch (th: Throwable) {
                    val utils = (client.host as MeasurementHost).utils
                    MeasurementHost.checkComponent(utils)
                    utils.returnBytes(listener, data)
                    throw th
                }

                val utils = (client.host as MeasurementHost).utils
                MeasurementHost.checkComponent(utils)
                utils.returnBytes(listener, data)
            }
            11 -> {
                // Task 11 builds an event with origin auto and the current wall-clock time, then
                // processes it under the app id from tertiary.
                val manager = (quaternary as EventForwarder).manager as MeasurementManager
                val utils = manager.utils()
                manager.clock()
                val currentTimeMillis = System.currentTimeMillis()
                val event = utils.buildEvent(
                    primary as String?, secondary as Bundle?,
                    "auto", currentTimeMillis, false
                )
                // checkNotNull stops a null event before it reaches processEvent.
                Checks.checkNotNull(event)
                manager.processEvent(event, tertiary as String?)
            }
            9 -> {
                // Task 9 asks the service for trigger URIs. The client is in tertiary, the shared
                // reference in primary, the AppInfo in secondary and the Bundle in quaternary.
                val client = tertiary as ServiceClient
                val reference = primary as AtomicReference<*>
                val appInfo = secondary as AppInfo?
                val bundle = quaternary as Bundle?
                synchronized(reference) {
                    try {
                        val service = client.service
                        if (service == null) {
                            val logger = (client.host as MeasurementHost).logger
                            MeasurementHost.checkLogger(logger)
                            logger.error.log("Failed to request trigger URIs; not connected to service")
                        } else {
                            // The callback gets the client and the shared reference;
                            // recordActivity follows only a request that did not throw.
                            service.requestTriggerUris(appInfo, bundle, TriggerUrisCallback(client, reference))
                            client.recordActivity()
                        }
                    } catch (e: RemoteException) {
                        val logger = (client.host as MeasurementHost).logger
                        MeasurementHost.checkLogger(logger)
                        logger.error.logArg(e, "Failed to request trigger URIs; remote exception")
                        (reference as java.lang.Object).notifyAll()
                    }
                }
            }
            10 -> {
                // Task 10 follows the same pattern as task 9 for upload batches, passing the
                // BatchRequest from quaternary and an UploadBatchesCallback.
                val client = tertiary as ServiceClient
                val reference = primary as AtomicReference<*>
                val appInfo = secondary as AppInfo?
                val request = quaternary as BatchRequest?
                synchronized(reference) {
                    try {
                        val service = client.service
                        if (service == null) {
                            val logger = (client.host as MeasurementHost).logger
                            MeasurementHost.checkLogger(logger)
                            logger.error.log("[sgtm] Failed to get upload batches; not connected to service")
                        } else {
                            service.requestUploadBatches(appInfo, request, UploadBatchesCallback(client, reference))
                            client.recordActivity()
                        }
                    } catch (e: RemoteException) {
                        val logger = (client.host as MeasurementHost).logger
                        MeasurementHost.checkLogger(logger)
                        logger.error.logArg(e, "[sgtm] Failed to get upload batches; remote exception")
                        (reference as java.lang.Object).notifyAll()
                    }
                }
            }

            // Tasks 12 to 15 and 21 to 24 share one shape: context, ad unit id, request and
            // callback come from the slots, then one load call runs. Only an IllegalStateException
            // is caught, and it is reported through Ob with a label naming the load.
            12 -> {
                val context = primary as Context
                val adUnitId = tertiary as String?
                val request: LoadRequest = secondary as ManagerLoadRequest
                val callback = quaternary as ManagerInterstitialCallback?
                try {
                    O9(context, adUnitId).f(request.requestData, callback)
                } catch (e: IllegalStateException) {
                    Ob.a(context).b("AdManagerInterstitialAd.load", e)
                }
            }


            13 -> {
                val context = primary as Context
                val adUnitId = tertiary as String?
                val request = secondary as LoadRequest
                val callback = quaternary as AppOpenCallback?
                try {
                    // Tasks 13 and 14 build the same loader and differ only in the integer
                    // argument and the callback type; both report failures under the label
                    // AppOpenAd.load.
                    Y5_2(context, adUnitId, request.requestData, 3, callback).d()
                } catch (e: IllegalStateException) {
                    Ob.a(context).b("AppOpenAd.load", e)
                }
            }
            14 -> {
                val context = primary as Context
                val adUnitId = tertiary as String?
                val request = secondary as LoadRequest
                val callback = quaternary as Il?
                try {
                    Y5_2(context, adUnitId, request.requestData, 1, callback).d()
                } catch (e: IllegalStateException) {
                    Ob.a(context).b("AppOpenAd.load", e)
                }
            }
            25 -> {
                // Task 25 closes the previous menu in tertiary, if there is one, then acts on the
                // item in primary.
                val info = tertiary as PopupInfo?
                if (info != null) {
                    // closeImmediately is true only while the previous menu closes and is reset
                    // right after, so later closes see false.
                    val hover = quaternary as HoverHandler
                    (hover.popup as CascadingPopup).closeImmediately = true
                    info.menu.close(false)
                    (hover.popup as CascadingPopup).closeImmediately = false
                }

                val item = primary as MenuEntry
                // performAction runs, with null and the integer 4, only for an enabled item that
                // has a sub-menu.
                if (item.isEnabled() && item.hasSubMenu()) {
                    (secondary as MenuModel).performAction(item, null, 4)
                }
            }

            15 -> {
                val context = primary as Context
                val adUnitId = tertiary as String?
                val request = secondary as LoadRequest
                val callback = quaternary as LoadCallback?
                try {
                    O9(context, adUnitId).f(request.requestData, callback)
                } catch (e: IllegalStateException) {
                    Ob.a(context).b("InterstitialAd.load", e)
                }
            }
            16 -> {
                // Task 16 reads an entry through a service from cacheClient. Success goes to
                // future.b; each failure goes to future.c, followed by K1_2.m on cacheRequest.F.
                val cacheRequest = tertiary as Jq
                val cacheClient = primary as c6_2
                val future: xd = quaternary as f6_2
                val service: e6_2
                val useSecondaryCall: Boolean

                // Getting the service can throw IOException or RemoteException; both take the
                // failure steps and return before any read.
                try {
                    service = cacheClient.s() as e6_2
                    useSecondaryCall = cacheClient.y()
                } catch (e: IOException) {
                    AdLog.logError("Unable to obtain a cache service instance.", e)
                    future.c(e)
                    K1_2.m(cacheRequest.F as K1_2?)
                    return
                } catch (e: RemoteException) {
                    AdLog.logError("Unable to obtain a cache service instance.", e)
                    future.c(e)
                    K1_2.m(cacheRequest.F as K1_2?)
                    return
                }
                val params = secondary as d6_2?
                try {
                    val entry: b6_2
                    // The two branches differ only in the code passed to r1, chosen by y(); each
                    // reply is recycled after the entry has been read from it.
                    if (useSecondaryCall) {
                        val parcel = service.S()
                        s5_2.c(parcel, params)
                        val reply = service.r1(parcel, 2)
                        entry = s5_2.a(reply, b6_2.CREATOR) as b6_2
                        reply.recycle()
                    } else {
                        val parcel = service.S()
                        s5_2.c(parcel, params)
                        val reply = service.r1(parcel, 1)
                        entry = s5_2.a(reply, b6_2.CREATOR) as b6_2
                        reply.recycle()
                    }
                    // An entry whose c() is false fails the future with the message No entry
                    // contents. and stops.
                    if (!entry.c()) {
                        future.c(RuntimeException("No entry contents."))
                        K1_2.m(cacheRequest.F as K1_2?)
                        return
                    }
                    val stream = h6_2(cacheRequest, entry.b())
                    // One byte is read first so an empty stream is caught here: -1 throws
                    // IOException, which the catch below turns into a failed future.
                    val read = stream.read()
                    if (read == -1) {
                        throw IOException("Unable to read from cache.")
                    }
                    // Push the probe byte back so the consumer reads the full stream
                    stream.unread(read)
                    // D and F are each read while holding the entry's monitor; f() and d() are
                    // called without it.
                    val shared = synchronized(entry) { entry.D }
                    val readable = entry.f()
                    val length = synchronized(entry) { entry.F }
                    val complete = entry.d()

                    // The wrapper gets the stream with its first byte restored plus the four
                    // values read from the entry; return skips the failure handling below.
                    future.b(i6_2(stream, shared, readable, length, complete))
                    return
                } catch (e: IOException) {
                    AdLog.logError("Unable to obtain a cache service instance.", e)
                    future.c(e)
                    K1_2.m(cacheRequest.F as K1_2?)
                } catch (e: RemoteException) {
                    AdLog.logError("Unable to obtain a cache service instance.", e)
                    future.c(e)
                    K1_2.m(cacheRequest.F as K1_2?)
                }
            }

            17 -> {
                (tertiary as PendingLoad).payload
                Nn.c(primary as yq?, secondary as rq?, quaternary as Wm?)
            }


            18 -> {
                // Task 18 releases an AudioTrack, then notifies the listener and updates the
                // shared release count.
                val audioTrack = tertiary as AudioTrack
                val listener = primary as bu?
                val handler = secondary as Handler
                val config = quaternary as HE?

                try {
                    // flush runs before release, and the finally block runs even if either throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is notified through the handler only while that handler's
                    // looper thread is alive, so no message is posted to a dead thread.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(Pm(15, listener, config))
                    }
                    // The shared release executor is shut down once the last track is released
                    synchronized(UE.Z) {
                        // The predecrement reaches 0 only for the last outstanding release. With
                        // two tracks it goes 2 to 1 and nothing happens, then 1 to 0, and UE.a0 is
                        // shut down and set to null.
                        if (--UE.b0 == 0) {
                            UE.a0.shutdown()
                            UE.a0 = null
                        }
                    }
                }
            }

            19 -> {
                // Task 19 hands the id to the service unless the registry already knows it.
                val scheduler = primary as PingScheduler
                val id = tertiary as String?
                val service = secondary as AdService
                val callback = quaternary as jd?
                val registry = scheduler.registry
                // The registry is loaded first, then checked under its lock.
                registry.load()

                val contains = synchronized(registry.lock) {
                    registry.ids.contains(id)
                }

                // service.handle runs only for an id missing from the registry and a scheduler
                // that is not disabled; the context is passed wrapped in an ObjectHolder.
                if (!contains && !scheduler.isDisabled()) {
                    service.handle(ObjectHolder(scheduler.context), callback, null)
                }
            }


            20 -> {
                val processor = tertiary as QueueProcessor
                // The deque in secondary is drained with to before the deque in quaternary with
                // of, both with the same primary.
                processor.drain(primary as al?, secondary as ArrayDeque<*>?, "to")
                processor.drain(primary as al?, quaternary as ArrayDeque<*>?, "of")
            }
            21 -> {
                val context = primary as Context
                val adUnitId = tertiary as String?
                val request: LoadRequest = secondary as ManagerLoadRequest
                val callback = quaternary as ManagerRewardedCallback?
                try {
                    Ec(context, adUnitId).c(request.requestData, callback)
                } catch (e: IllegalStateException) {
                    Ob.a(context).b("RewardedAd.loadAdManager", e)
                }
            }
            22 -> {
                val context = primary as Context
                val adUnitId = tertiary as String?
                val request = secondary as LoadRequest
                val callback = quaternary as LoadCallback?
                try {
                    Ec(context, adUnitId).c(request.requestData, callback)
                } catch (e: IllegalStateException) {
                    Ob.a(context).b("RewardedAd.load", e)
                }
            }
            23 -> {
                val context = primary as Context
                val adUnitId = tertiary as String?
                val request: LoadRequest = secondary as ManagerLoadRequest
                val callback = quaternary as ManagerRewardedInterstitialCallback?
                try {
                    Kc(context, adUnitId).c(request.requestData, callback)
                } catch (e: IllegalStateException) {
                    Ob.a(context).b("RewardedInterstitialAdManager.load", e)
                }
            }
            24 -> {
                val context = primary as Context
                val adUnitId = tertiary as String?
                val request = secondary as LoadRequest
                val callback = quaternary as LoadCallback?
                try {
                    Kc(context, adUnitId).c(request.requestData, callback)
                } catch (e: IllegalStateException) {
                    Ob.a(context).b("RewardedInterstitialAd.load", e)
                }
            }
            else -> {
                // Any id without its own branch stores worker progress for the UUID in tertiary
                // and completes the future in secondary.
                val future = secondary as ResultFuture
                val uuid = tertiary as UUID
                val workSpecId = uuid.toString()
                val log = WorkLog.get()
                val tag = ProgressUpdater.TAG
                val data = primary as WorkData?
                log.debug(tag, "Updating progress for " + uuid.toString() + " (" + data + ")")
                val updater = quaternary as ProgressUpdater
                val database = updater.database
                // The whole update runs in one transaction on the updater's database, committed
                // only if setTransactionSuccessful is reached.
                database.beginTransaction()
                try {
                    val spec = database.h().findSpec(workSpecId)
                    // A missing spec throws here, and the catch below turns that into a logged
                    // error and a failed future.
                    if (spec == null) {
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    }
                    // Progress is only stored while the work is running
                    if (spec.state == 2) {
                        // The progress row is written in its own nested transaction through the
                        // DAO's database.
                        val progress = ProgressRecord(workSpecId, data)
                        val dao = database.g()
                        val roomDatabase = dao.D
                        roomDatabase.assertNotSuspendingTransaction()
                        roomDatabase.beginTransaction()
                        try {
                            dao.E.insert(progress)
                            roomDatabase.setTransactionSuccessful()
                        } finally {
                            roomDatabase.endTransaction()
                        }
                    } else {
                        // In any other state a warning is logged and nothing is stored; the future
                        // still completes with null.
                        WorkLog.get().warn(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.")
                    }

                    // The future is set before the transaction is marked successful.
                    future.set(null)
                    database.setTransactionSuccessful()

                } catch (e: Throwable) {
                    // On failure setTransactionSuccessful is never reached, so endTransaction
                    // below rolls the work back. If logging or setException itself throws, the
                    // transaction is ended first and the error is rethrown.
                    try {
                        WorkLog.get().error(ProgressUpdater.TAG, "Error updating Worker progress", e)
                        future.setException(e)
                    } catch (th: Throwable) {
                        database.endTransaction()
                        throw th
                    }
                }
                // Ends the outer transaction on both the success path and the handled-failure
                // path.
                database.endTransaction()
            }
        }
    }
}
