package app.analytics

import android.os.HandlerThread
import app.support.IndexedSupplier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsProviderTest {
    private fun get(i: Int) = SettingsProvider(i).invoke()

    @Test
    fun suppliesANewValuePerCall() {
        assertEquals(listOf(0, 1, 1, 2, 2), listOf(0, 19, 20, 21, -1).map { (get(it) as AnalyticsSupplier).variant })
        assertTrue(get(18) is IndexedSupplier)
        for (i in 4..7) assertEquals(ArrayList<Any>(), get(i))

        val thread = get(9) as HandlerThread
        assertEquals("safe-variable-thread", thread.name)
        assertNotNull(thread.looper)
        thread.quitSafely()

        for (i in (1..8) + (10..17)) assertNotSame(get(i), get(i))
    }
}
