// Stand-in for Firebase Analytics' event store: a real SQLite database of default event parameters, raw events and the upload queue.
package analytics

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import com.google.android.gms.internal.measurement.l1_2
import com.google.android.gms.internal.measurement.n1
import com.google.android.gms.internal.measurement.s2_2
import org.json.JSONObject

class EventsDatabase(val host: Any, val manager: MeasurementManager) :
    SQLiteOpenHelper((host as MeasurementHost).context, "measurement.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table default_event_params (app_id text primary key, parameters blob not null)")
        db.execSQL("create table raw_events (app_id text not null, name text not null, origin text, timestamp integer not null, data blob not null)")
        db.execSQL(
            "create table upload_queue (app_id text not null, measurement_batch blob not null, upload_uri text, upload_headers text," +
                " upload_type integer not null default 0, retry_count integer not null default 0, creation_timestamp integer not null," +
                " last_upload_timestamp integer not null default 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun checkOnWorkerThread() = (host as MeasurementHost).scheduler.checkOnWorkerThread()

    fun checkInitialized() = (host as MeasurementHost).scheduler.checkStarted()

    fun writable(): SQLiteDatabase = writableDatabase

    /** The app's oldest queued batches, at most limit; a batch that does not parse is logged and left out. */
    fun queuedBatches(appId: String?, request: BatchRequest?, limit: Int): List<QueuedBatch> {
        val batches = ArrayList<QueuedBatch>()
        val columns = arrayOf(
            "rowid", "measurement_batch", "upload_uri", "upload_headers", "upload_type",
            "retry_count", "creation_timestamp", "last_upload_timestamp"
        )
        writable().query("upload_queue", columns, "app_id=?", arrayOf(appId), null, null, "creation_timestamp", limit.toString()).use { c ->
            while (c.moveToNext()) {
                val builder = l1_2.w()
                try {
                    ProtoUtils.merge(builder, c.getBlob(1))
                } catch (e: s2_2) {
                    (host as MeasurementHost).logger.warn.logArg(appId, "Failed to parse queued batch. appId")
                    continue
                }
                val headers = HashMap<String, String>()
                val json = JSONObject(c.getString(3) ?: "{}")
                for (key in json.keys()) {
                    headers[key] = json.getString(key)
                }
                batches.add(
                    QueuedBatch(c.getLong(0), c.getString(2), c.getInt(5), c.getLong(7), headers, builder.e() as l1_2, UploadType(c.getInt(4)), c.getLong(6))
                )
            }
        }
        return batches
    }

    fun queryLong(sql: String, args: Array<String?>, defaultValue: Long): Long =
        writable().rawQuery(sql, args).use { if (it.moveToFirst()) it.getLong(0) else defaultValue }

    /** Adds the default parameters an event lacks to each of the app's raw events since the timestamp. */
    fun backfill(appId: String?, since: Long, origin: Any?, params: Bundle) {
        val db = writable()
        db.query("raw_events", arrayOf("rowid", "data"), "app_id=? and timestamp>=?", arrayOf(appId, since.toString()), null, null, null).use { c ->
            while (c.moveToNext()) {
                val builder = n1().i()
                ProtoUtils.merge(builder, c.getBlob(1))
                val event = builder.e() as n1
                for (key in params.keySet()) {
                    @Suppress("DEPRECATION")
                    event.params.putIfAbsent(key, params.get(key).toString())
                }
                val values = ContentValues()
                values.put("data", event.a())
                db.update("raw_events", values, "rowid=?", arrayOf(c.getLong(0).toString()))
            }
        }
    }
}

class BatchRequest

class UploadType(val code: Int)

class QueuedBatch(
    val rowId: Long, val url: String?, val retryCount: Int, val lastUploadMillis: Long,
    val headers: Map<String, String>, val payload: l1_2, val type: UploadType, val createdMillis: Long
)

class UploadBatch(
    rowId: Long, var payload: ByteArray, val url: String?, val headers: Bundle,
    type: Int, createdMillis: Long, var debugText: String
)

class UploadBatchList(val batches: List<UploadBatch>)
