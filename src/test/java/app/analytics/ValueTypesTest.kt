package app.analytics

import app.dispatch.PairSource
import app.events.EventOptions
import app.model.StringPair
import com.google.android.gms.internal.ads.Le
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValueTypesTest {
    @Test
    fun comparesCopiesAndShares() {
        val event = AnalyticsEvent("e", mapOf("k" to 1))
        assertEquals(event, AnalyticsEvent("e", mapOf("k" to 1)))
        assertEquals(event.hashCode(), AnalyticsEvent("e", mapOf("k" to 1)).hashCode())
        assertNotEquals(event, AnalyticsEvent("e", null))
        assertFalse(event.equals(null))
        assertEquals(AnalyticsEvent(null, null), AnalyticsEvent(null, null))
        assertEquals(AnalyticsEvent(null, null).hashCode(), AnalyticsEvent(null, null).hashCode())
        assertEquals("AnalyticsEvent(name=e, parameters={k=1})", event.toString())

        val options = EventOptions().apply { enabled = true; source = Le() }
        val copy = EventOptions(options)
        assertTrue(copy.enabled)
        assertSame(options.source, copy.source)

        val pair = StringPair(PairSource("a", null))
        assertEquals("a", pair.first)
        assertNull(pair.second)

        assertSame(DefaultsCompanion.INSTANCE, Defaults.DEFAULT)
    }
}
