package app.analytics

import app.crash.CrashReporter
import app.tasks.CompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseTaskTest {
    private fun run(i: Int) = CompletionSource().also { FirebaseTask(it, i).run() }.task

    @Test
    fun settlesTheSourceByIndex() {
        assertEquals(HashMap<Any, Any>(), run(0).get())
        for (i in listOf(1, 2, 3, 6)) assertTrue(run(i).let { it.isDone && it.get() == null })
        val settled = CompletionSource().apply { setResult(1) }
        assertThrows(IllegalStateException::class.java) { FirebaseTask(settled, 6).run() }

        // The first crash-report decision wins.
        assertNull(run(5).get())
        assertNull(run(4).get())
        assertEquals(true, CrashReporter.getInstance().core.controller.reportsAvailable.task.get())

        assertNull(run(7).get())
        FirebaseMessaging.c().token = "held"
        try {
            assertNull(run(-1).get())
        } finally {
            FirebaseMessaging.c().token = null
        }
        val messagingThreadAlive = { Thread.getAllStackTraces().keys.any { it.name == "Firebase-Messaging-Network-Io" } }
        repeat(100) { if (messagingThreadAlive()) Thread.sleep(10) }
        assertFalse(messagingThreadAlive())
    }
}
