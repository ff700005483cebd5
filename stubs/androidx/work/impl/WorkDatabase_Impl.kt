// Stand-in for WorkManager's Room database: a real SQLite database of work specs and progress.
package androidx.work.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import workmodel.ProgressDao
import workmodel.SpecDao

class WorkDatabase_Impl(context: Context) : SQLiteOpenHelper(context, "work.db", null, 1) {
    private val specDao = SpecDao(this)
    private val progressDao = ProgressDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table WorkSpec (id text primary key, state integer not null)")
        db.execSQL("create table WorkProgress (work_spec_id text primary key, progress blob)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun beginTransaction() = writableDatabase.beginTransaction()

    fun setTransactionSuccessful() = writableDatabase.setTransactionSuccessful()

    fun endTransaction() = writableDatabase.endTransaction()

    /** No coroutine (suspending) transactions run here, so there is nothing to refuse. */
    fun assertNotSuspendingTransaction() {}

    fun h() = specDao

    fun g() = progressDao
}
