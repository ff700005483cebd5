package app.dispatch

import O3.TaskSource
import a5.IntentHandler
import android.content.Intent
import app.analytics.AnalyticsPlugin
import com.google.android.gms.internal.measurement.Measurement
import com.google.firebase.analytics.FirebaseAnalytics
import i6.*
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import j6.CrashlyticsPlugin
import java.util.concurrent.*
import k6.MessagingPlugin
import o4.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchFirebaseTest {
    private val options = FirebaseOptions("key", "1:2:android:3", "2", "demo")

    // runs a kind whose task source is the extra argument (the data one when inData) and returns its task
    private fun settle(owner: Any, value: Any?, kind: Int, inData: Boolean = false) = TaskSource().also {
        (if (inData) DispatchRunnable(owner, it, value, kind) else DispatchRunnable(owner, value, it, kind)).run()
    }.task

    private fun failure(task: Future<*>) = assertThrows(ExecutionException::class.java) { task.get() }.cause!!

    @Test
    fun intentHandled() {
        val handler = IntentHandler()
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        assertNull(settle(handler, intent, 5).get())
        assertSame(intent, handler.handled.single())
        val failing = object : IntentHandler() {
            override fun handleIntent(intent: Intent) = throw IllegalStateException("bad")
        }
        val source = TaskSource()
        assertThrows(IllegalStateException::class.java) { DispatchRunnable(failing, intent, source, 5).run() }
        assertTrue(source.task.isDone)
    }

    @Test
    fun analyticsUserKey() {
        val plugin = AnalyticsPlugin().apply { analytics = FirebaseAnalytics(Measurement { it.run() }) }
        assertNull(settle(plugin, "user-1", 6).get())
        assertEquals("user-1", plugin.analytics.a.userId)
        assertTrue(failure(settle(AnalyticsPlugin(), "user-1", 6)) is NullPointerException)
    }

    @Test
    fun appDescribed() {
        FlutterFirebasePluginRegistry.registerPlugin("firebase_test") { CompletableFuture.completedFuture(mapOf("ready" to true)) }
        val app = FirebaseApp("named", options)
        val info = settle(CorePlugin(), app, 10).get() as AppInfo
        assertEquals(
            listOf("named", "demo", true, mapOf("ready" to true)),
            listOf(info.name, (info.options as Map<*, *>)["projectId"], info.dataCollectionEnabled, info.pluginConstants["firebase_test"]),
        )
        assertEquals("Nonnull field \"name\" is null.", failure(settle(CorePlugin(), FirebaseApp(null, options), 10)).message)
        app.delete()
        assertEquals("FirebaseApp was deleted", failure(settle(CorePlugin(), app, 10)).message)
    }

    @Test
    fun crashlyticsCollection() {
        val plugin = CrashlyticsPlugin()
        val default = FirebaseApp.initializeApp(options, "[DEFAULT]")
        plugin.collectionEnabled = false
        assertEquals(mapOf("isCrashlyticsCollectionEnabled" to false), settle(plugin, default, 11, true).get())
        assertEquals(mapOf<String, Any>(), settle(plugin, FirebaseApp("other", options), 11, true).get())
        default.delete()
    }

    @Test
    fun messagingAutoInit() {
        assertEquals(mapOf("isAutoInitEnabled" to false), settle(MessagingPlugin(), mapOf("enabled" to false), 12).get())
        val failures = listOf(mapOf(), mapOf("enabled" to "yes")).map { failure(settle(MessagingPlugin(), it, 12)).javaClass }
        assertEquals(listOf(NullPointerException::class.java, ClassCastException::class.java), failures)
    }
}
