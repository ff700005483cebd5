// Stand-in for the sqflite plugin: its lock, log level, and closing an open database.
package dbplugin

import android.database.sqlite.SQLiteDatabase

class PluginDatabase(val database: SQLiteDatabase)

class DatabasePlugin {
    companion object {
        @JvmField
        val lock = Any()
        var logLevel = 0
        var databaseId = 0

        fun closeDatabase(plugin: DatabasePlugin?, database: PluginDatabase) {
            database.database.close()
        }
    }
}

object LogLevels {
    fun isVerbose(level: Int) = level >= 2
}
