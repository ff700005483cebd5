package app.analytics

import app.channel.ReplySink
import app.error.Failure
import app.error.Outcome
import app.plugin.PluginError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultMapperTest {
    private fun reply(arity: Int, value: Any?): List<*> {
        val got = mutableListOf<Any?>()
        assertSame(Unit, ResultMapper(ReplySink { got.add(it) }, arity).invoke(Outcome(value)))
        assertEquals(1, got.size)
        return got[0] as List<*>
    }

    @Test
    fun repliesWithPayloadByArityAndErrorsByKind() {
        assertEquals(listOf(5L), reply(0, 5L))
        assertEquals(listOf("s"), reply(9, "s"))
        assertEquals(listOf("s"), reply(12, "s"))
        assertEquals(listOf(true), reply(11, true))
        assertEquals(listOf(null), reply(3, "unused"))
        assertEquals(listOf(null), reply(0, Failure(null)))
        assertThrows(ClassCastException::class.java) { reply(0, "not a Long") }

        assertEquals(listOf("c", "d", null), reply(2, Failure(PluginException("c", "d"))))
        assertEquals(listOf("c", "m", 7), reply(11, Failure(PluginError("c", "m", 7))))
        assertEquals("PluginException", reply(12, Failure(PluginException("c", "d")))[0])
        val e = IllegalStateException("x", RuntimeException("why"))
        val generic = reply(10, Failure(e))
        assertEquals(listOf("IllegalStateException", e.toString()), generic.subList(0, 2))
        assertTrue((generic[2] as String).startsWith(
            "Cause: java.lang.RuntimeException: why, Stacktrace: java.lang.IllegalStateException: x"))
    }
}
