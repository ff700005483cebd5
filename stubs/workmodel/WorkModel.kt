// Stand-in for WorkManager's Room DAOs: work specs and progress rows in the real SQLite work database.
package workmodel

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.work.impl.WorkDatabase_Impl
import workcore.WorkData

class ProgressRecord(val id: String, val progress: WorkData?)

class SpecEntry(id: String, val state: Int)

class SpecDao(private val database: WorkDatabase_Impl) {
    fun findSpec(id: String): SpecEntry? =
        database.writableDatabase.rawQuery("select id, state from WorkSpec where id=?", arrayOf(id)).use {
            if (it.moveToFirst()) SpecEntry(it.getString(0), it.getInt(1)) else null
        }
}

class ProgressDao(@JvmField val D: WorkDatabase_Impl) {
    @JvmField
    val E = ProgressInsertAdapter(D)
}

class ProgressInsertAdapter(private val database: WorkDatabase_Impl) {
    fun insert(record: ProgressRecord) {
        val values = ContentValues()
        values.put("work_spec_id", record.id)
        // A null progress is written as a null column; WorkManager's WorkProgress requires
        // progress.
        values.put("progress", record.progress?.toByteArray())
        database.writableDatabase.insertWithOnConflict("WorkProgress", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
