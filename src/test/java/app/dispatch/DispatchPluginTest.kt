package app.dispatch

import G7.StreamPlugin
import H7.*
import Z.BackgroundFontLoader
import android.content.*
import android.content.pm.ProviderInfo
import android.net.Uri
import android.webkit.*
import c6.*
import com.google.android.gms.internal.measurement.g2_2
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import w6.*

@RunWith(RobolectricTestRunner::class)
class DispatchPluginTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun currentItemStored() {
        val record = StateRecord(StateRecord.View())
        val updater = StateUpdater(StateUpdater.Holder(record))
        // The first run stores the item at index 1 ("y") under that index and marks the view
        // dirty.
        DispatchRunnable(updater, "one", ItemSource(listOf("x", "y"), 1), 0).run()
        val view = record.view
        assertEquals(listOf("one", mapOf(1 to "y"), true), listOf(record.label, view.registry.itemTable.byIndex, view.dirty))
        view.dirty = false
        // An empty source with index 3 leaves the view clean, but the run still counts an
        // invalidation, making 2 in total.
        DispatchRunnable(updater, "two", ItemSource(listOf(), 3), 0).run()
        assertEquals(listOf("two", false, 2), listOf(record.label, view.dirty, view.invalidations))
    }

    @Test
    fun streamCloseAndGlobalError() {
        val calls = ArrayList<String>()
        val sink = object : ResultCallback {
            override fun endOfStream() { calls += "end" }
            override fun error(code: String, message: String, details: Any?) { calls += "$code:$message" }
        }
        // A handler is set first so the close below can be seen to clear it.
        val channel = StreamChannel("player/events").apply { setHandler(Any()) }
        val session = StreamSession(EventBridge(channel)).apply { bridge.sink = sink }
        val plugin = StreamPlugin().apply { sessions["k"] = session }
        // Closing releases the session, drops its sink and the channel handler, and removes the
        // session from the plugin map.
        DispatchRunnable(session, plugin, "k").run()
        assertEquals(listOf(true, null, null, 0), listOf(session.isReleased, session.bridge.sink, channel.handler, plugin.sessions.size))
        plugin.globalEvents.sink = sink
        DispatchRunnable(plugin, "E1", "boom", 2).run()
        // The close sends end-of-stream before the error is forwarded as "code:message".
        assertEquals(listOf("end", "E1:boom"), calls)
    }

    class Loaded : g2_2() {
        var result: Any? = null
        override fun p(t: Throwable) { result = t }
        override fun q(repo: Any?) { result = repo }
    }

    @Test
    fun emojiFontLoad() {
        // Each load gets its own single-thread executor, so the two loads below cannot share or
        // reuse a pool.
        val load = { cb: Loaded -> ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()).also { DispatchRunnable(BackgroundFontLoader(context), cb, it, 4).run() } }
        val missing = Loaded()
        // With no matching provider, the failure is reported and the executor is already shut
        // down.
        assertTrue(load(missing).isShutdown)
        assertEquals("EmojiCompat font provider not available on this device.", (missing.result as Throwable).message)
        val pm = shadowOf(context.packageManager)
        // A provider answering the emoji font action, plus a 4-byte stream at its content URI,
        // lets the load succeed.
        pm.addOrUpdateProvider(ProviderInfo().apply { packageName = "fonts"; name = "fonts.P"; authority = "fonts.emoji" })
        pm.addIntentFilterForProvider(ComponentName("fonts", "fonts.P"), IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"))
        shadowOf(context.contentResolver).registerInputStream(Uri.parse("content://fonts.emoji/emojicompat-emoji-font"), byteArrayOf(0, 1, 0, 0).inputStream())
        val loaded = Loaded()
        // On success the executor must finish within 5 seconds, and the buffer holds all 4
        // registered bytes.
        assertTrue(load(loaded).awaitTermination(5, TimeUnit.SECONDS))
        assertEquals(4, (loaded.result as ByteBuffer).remaining())
    }

    @Test
    fun webViewClientCallbacks() {
        val messenger = Messenger()
        val got = ArrayList<List<*>>()
        for (name in listOf("onReceivedClientCertRequest", "requestLoading")) {
            messenger.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient.$name") { m, _ -> got += m as List<*> }
        }
        val registrar = ProxyRegistrar(messenger)
        val client = WebViewClientProxy(WebViewClientApi(registrar))
        val view = WebView(context)
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null }
        val cert = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = null
            override fun getPort() = 0
            override fun proceed(key: PrivateKey?, chain: Array<out X509Certificate>?) {}
            override fun ignore() {}
            override fun cancel() {}
        }
        // Until the client is registered with the instance manager, no message is sent.
        DispatchRunnable(client, view, request, 18).run()
        assertEquals(0, got.size)
        registrar.instanceManager.addHostCreatedInstance(client)
        DispatchRunnable(client, view, cert, 17).run()
        DispatchRunnable(client, view, request, 18).run()
        assertEquals(listOf(client, view, cert), got[0])
        assertTrue(listOf(client, view, request).zip(got[1]).all { it.first === it.second })
    }
}
