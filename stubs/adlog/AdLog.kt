// Stand-in for Google Mobile Ads' logger: errors go to Android's log.
package adlog

import android.util.Log

object AdLog {
    fun logError(message: String, error: Throwable?) {
        Log.e("Ads", message, error)
    }
}
