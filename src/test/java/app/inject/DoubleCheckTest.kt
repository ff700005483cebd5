/*
 * Checks two things. DoubleCheck.wrap must call the wrapped provider once and return that same
 * object on every get. InstanceFactory.of must return the instance it was given and reject null.
 */
package app.inject

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DoubleCheckTest {
    @Test
    fun memoizesOnceAndRejectsCircularResults() {
        var calls = 0
        val once = DoubleCheck.wrap(Provider { calls++; Any() })
        assertSame(once.get(), once.get())
        assertEquals(1, calls)

        lateinit var loop: javax.inject.Provider<*>
        var depth = 0
        // On the first call, depth becomes 1 and the provider re-enters loop.get(). The inner
        // call, at depth 2, returns its own object, so the outer call produces a second, different
        // result, and that must fail.
        loop = DoubleCheck.wrap(Provider { if (++depth == 1) loop.get(); Any() })
        val e = assertThrows(IllegalStateException::class.java) { loop.get() }
        assertTrue(e.message!!.startsWith("Scoped provider was invoked recursively"))

        val x = Any()
        assertSame(x, InstanceFactory.of(x).get())
        assertThrows(NullPointerException::class.java) { InstanceFactory.of(null) }
    }
}
