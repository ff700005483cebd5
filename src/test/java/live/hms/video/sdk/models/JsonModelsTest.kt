/*
 * Parses small JSON objects with the SDK's shared Gson instance and compares them to models built
 * directly. This checks that field names match wire keys such as maxSampleWindowSize, code and
 * peer_id, and that equality covers nested lists.
 */
package live.hms.video.sdk.models

import live.hms.video.groups.GroupJoinLeaveResponse
import live.hms.video.signal.init.Stats
import live.hms.video.utils.GsonUtils.gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonModelsTest {
    @Test
    fun modelsParseUnderTheirKeys() {
        // The JSON integer 5 reads into a Float field as 5f.
        assertEquals(Stats(5f, 2.5f), gson.fromJson("""{"maxSampleWindowSize":5,"maxSamplePushInterval":2.5}""", Stats::class.java))
        assertEquals(arrayListOf("a", "b"),
            gson.fromJson("""{"groups":["a","b"]}""", GroupJoinLeaveResponse::class.java).groups)
        assertEquals(OnTranscriptionError(403, "no"),
            gson.fromJson("""{"code":403,"message":"no"}""", OnTranscriptionError::class.java))
        // The nested peers array becomes HMSNotifications.Peer entries, filled from peer_id and
        // name.
        val page = gson.fromJson("""{"iterator":"it1","limit":2,"total":5,"eof":false,
            "peers":[{"peer_id":"p1","name":"Ann"}]}""", FindPeerResponse::class.java)
        assertEquals(FindPeerResponse("it1", 2, 5, false, arrayListOf(HMSNotifications.Peer("p1", "Ann"))), page)
    }
}
