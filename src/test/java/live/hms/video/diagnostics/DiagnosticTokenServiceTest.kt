/*
 * Checks getDiagnosticRoomToken against a local server queued with a good token response and then
 * a 503. fetch returns either the response or the HMSException that was thrown.
 */
package live.hms.video.diagnostics

import kotlinx.coroutines.runBlocking
import live.hms.video.diagnostics.models.DiagnosticTokenResponse
import live.hms.video.error.HMSException
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticTokenServiceTest {
    private fun fetch() = runBlocking {
        try {
            DiagnosticTokenService.getDiagnosticRoomToken("eu", null)
        } catch (e: HMSException) {
            e
        }
    }

    @Test
    fun fetchesTokenOrFailsWithCode() {
        val server = TokenServer.start(TokenServer.ok("t"), MockResponse().setResponseCode(503))
        assertEquals(DiagnosticTokenResponse("t", "r1", "u1"), fetch())
        // The server answers in queue order, so the second fetch gets the 503, and that code is
        // kept on the exception. After shutdown, the call fails as unreachable.
        assertEquals(503, (fetch() as HMSException).code)
        server.shutdown()
        assertEquals("Endpoint is unreachable", (fetch() as HMSException).description)
    }
}
