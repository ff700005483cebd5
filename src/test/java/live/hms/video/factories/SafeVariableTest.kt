/*
 * Checks that SafeVariable runs its initializer on a thread named safe-variable-thread, and that
 * get suspends after reset until the next initialize supplies a value.
 */
package live.hms.video.factories

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SafeVariableTest {
    @Test
    fun handsOverFromItsThread() = runBlocking {
        val variable = SafeVariable<Pair<Int, String>>()
        variable.initialize { 1 to Thread.currentThread().name }
        assertEquals(1 to "safe-variable-thread", variable.get())
        variable.reset()
        val next = async { variable.get() }
        // A null result from the 100 ms timeout shows that get is still waiting after reset
        // instead of returning the old pair.
        assertNull(withTimeoutOrNull(100) { next.await() })
        variable.initialize { 2 to Thread.currentThread().name }
        assertEquals(2 to "safe-variable-thread", next.await())
    }
}
