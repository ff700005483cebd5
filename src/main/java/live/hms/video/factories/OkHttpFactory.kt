package live.hms.video.factories

import okhttp3.OkHttpClient

/** The SDK's shared HTTP client; read on every request, so it can be replaced. */
object OkHttpFactory {
    /**
     * Volatile, so a client swapped on one thread is seen by requests on other threads.
     */
    @Volatile
    var client: OkHttpClient = OkHttpClient()
}
