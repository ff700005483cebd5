/*
 * Tests the notification managers that write room state into a shared SDKStore seeded with room
 * r0. RoomInfoManager and SessionInfoManager overwrite room fields, and SessionInfoManager reports
 * only a change in peer count. OnTranscriptionStateManager keeps one transcription entry per mode
 * and updates it in place. OnTranscriptionManager parses broadcast JSON into HmsTranscripts,
 * linking each peer_id to a store peer when one exists. RoomInfoManager and
 * OnTranscriptionStateManager return an empty list on a store without a room.
 */
package live.hms.video.sdk.managers

import live.hms.video.interactivity.HmsInteractivityCenter
import live.hms.video.media.tracks.HMSVideoTrack
import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSNotifications.*
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.OnTranscriptionError
import live.hms.video.sdk.models.SDKUpdate
import live.hms.video.sdk.models.enums.HMSRoomUpdate
import live.hms.video.sdk.transcripts.HmsTranscripts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomManagersTest {
    /**
     * JUnit builds a new instance for each test, so every test starts from this r0 room.
     */
    private val store = SDKStore().apply { _room = HMSRoom("r0", "old") }

    @Test
    fun roomInfoSetsRoomSilently() {
        // No update is returned even though name, id and the large-room flag are all overwritten.
        assertEquals(emptyList<SDKUpdate>(), RoomInfoManager(store).manage(RoomInfo("Main", "r1", true)))
        val room = store._room!!
        assertEquals(listOf("Main", "r1", true), listOf(room.name, room.roomId, room.isLargeRoom))
        val empty = SDKStore()
        // With no existing room the notification is dropped, and no room is created.
        assertEquals(emptyList<SDKUpdate>(), RoomInfoManager(empty).manage(RoomInfo("Main", "r1", true)))
        assertNull(empty._room)
    }

    @Test
    fun sessionInfoReportsOnlyPeerCountChanges() {
        val manager = SessionInfoManager(store)
        val counted = listOf(SDKUpdate.Room(HMSRoomUpdate.ROOM_PEER_COUNT_UPDATED))
        // The seeded room's count is not 3, so this first call emits one ROOM_PEER_COUNT_UPDATED.
        assertEquals(counted, manager.manage(SessionInfo("r1", "s1", 3)))
        // The count is still 3, so the ids change but nothing is reported.
        assertEquals(emptyList<SDKUpdate>(), manager.manage(SessionInfo("r2", "s2", 3)))
        val room = store._room!!
        assertEquals(listOf("r2", "s2", 3), listOf(room.roomId, room.sessionId, room.peerCount))
    }

    @Test
    fun transcriptionStateKeepsOnePerMode() {
        val manager = OnTranscriptionStateManager(store)
        val updated = listOf(SDKUpdate.Room(HMSRoomUpdate.TRANSCRIPTIONS_UPDATED))
        assertEquals(updated, manager.manage(OnTranscriptionUpdate("caption", "started", null)))
        val first = store._room!!._transcriptions.single()
        val error = OnTranscriptionError(500, "down")
        manager.manage(OnTranscriptionUpdate("caption", "failed", error))
        // Same mode caption, so the existing entry is mutated rather than replaced or duplicated.
        assertSame(first, store._room!!._transcriptions.single())
        assertEquals(listOf("failed", error), listOf(first.state, first.error))
        manager.manage(OnTranscriptionUpdate("live", "started", null))
        // A new mode appends a second entry, kept in arrival order.
        assertEquals(listOf("caption", "live"), store._room!!._transcriptions.map { it.mode })
        assertEquals(emptyList<SDKUpdate>(), OnTranscriptionStateManager(SDKStore())
            .manage(OnTranscriptionUpdate("caption", "started", null)))
    }

    @Test
    fun transcriptsParseAndResolvePeers() {
        val alice = HMSPeer("p1", "Alice", HMSVideoTrack("v1"))
        store.addPeer(alice)
        store.localPeer = HMSPeer("me", "Me")
        store.hmsInteractivityCenter = HmsInteractivityCenter(store)
        var got: HmsTranscripts? = null
        val json = """{"results":[{"start":0,"end":900,"transcript":"hi","peer_id":"p1","final":true},
            {"start":900,"end":1500,"transcript":"yo","peer_id":"ghost","final":false}]}"""
        // The parsed transcripts go to the callback, and manage itself returns no SDK updates.
        val updates = OnTranscriptionManager(store) { got = it }.manage(OnBroadcast(BroadcastInfo(json)))
        assertEquals(emptyList<SDKUpdate>(), updates)
        val (a, b) = got!!.transcripts
        assertEquals(listOf(0, 900, "hi", "p1", true), listOf(a.start, a.end, a.transcript, a.peerId, a.isFinal))
        assertEquals(listOf(1500, false), listOf(b.end, b.isFinal))
        assertSame(alice, a.peer)
        // peer_id ghost matches no store peer, so peer stays null while the entry is still kept.
        assertNull(b.peer)
    }
}
