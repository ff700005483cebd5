// Stand-in for a Firebase queue store: a queue of entries, the separator and where they are saved.
package prefs

import android.content.SharedPreferences
import java.util.ArrayDeque

class PrefsWriteTask(
    val preferences: SharedPreferences,
    val key: String,
    val separator: String,
) {
    val queue = ArrayDeque<String>()
}
