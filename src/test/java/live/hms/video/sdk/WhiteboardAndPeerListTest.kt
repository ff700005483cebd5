/*
 * Covers two SDKStore consumers. HmsWhiteBoardManager.manage returns no SDK updates. Once the
 * store has an HmsInteractivityCenter, it forwards each WhiteboardInfo to whiteboardUpdateListener
 * as Start or Stop according to its state, resolving the owner id to a store peer and flagging the
 * local peer's board. The peer list iterator reports error 1003 before any room is set. With a
 * room and a limit of 2, it pages five peers as 2, 2 and 1.
 */
package live.hms.video.sdk

import live.hms.video.error.HMSException
import live.hms.video.interactivity.HmsInteractivityCenter
import live.hms.video.sdk.listeners.PeerListResultListener
import live.hms.video.sdk.models.HMSNotifications.WhiteboardInfo
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.PeerListIteratorOptions
import live.hms.video.whiteboard.HMSWhiteboard
import live.hms.video.whiteboard.HMSWhiteboardUpdate
import live.hms.video.whiteboard.State
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WhiteboardAndPeerListTest {
    @Test
    fun centerTurnsNotificationsIntoStartAndStop() {
        val store = SDKStore()
        val me = HMSPeer("me", "Me")
        val bob = HMSPeer("p2", "Bob")
        store.localPeer = me
        store.addPeer(bob)
        val manager = HmsWhiteBoardManager(store)
        // manage returns an empty list even before any interactivity center is attached to the
        // store.
        assertEquals(emptyList<Any>(), manager.manage(WhiteboardInfo("w", null, "me", "u", State.Started)))

        val got = mutableListOf<HMSWhiteboardUpdate>()
        store.hmsInteractivityCenter = HmsInteractivityCenter(store).apply { whiteboardUpdateListener = { got += it } }
        manager.manage(WhiteboardInfo("w1", "Plan", "me", "https://wb/1", State.Started))
        manager.manage(WhiteboardInfo("w2", null, "p2", "https://wb/2", State.Stopped))
        // The fourth field is true only for w1, which the local peer me owns; Bob's w2 gets false.
        assertEquals(listOf(
            HMSWhiteboardUpdate.Start(HMSWhiteboard("w1", "Plan", me, true, "https://wb/1", State.Started)),
            HMSWhiteboardUpdate.Stop(HMSWhiteboard("w2", null, bob, false, "https://wb/2", State.Stopped)),
        ), got)
    }

    @Test
    fun peerListPagesThroughRoomPeers() {
        val sdk = HMSSDK(RuntimeEnvironment.getApplication())
        val got = mutableListOf<Any>()
        val listener = object : PeerListResultListener {
            override fun onSuccess(result: ArrayList<HMSPeer>) { got.add(result.map { it.name }) }
            override fun onError(error: HMSException) { got += error.code }
        }
        // Called before any room is set, this puts error code 1003 first in got.
        sdk.getPeerListIterator().next(listener)
        val store = sdk.sdkDelegate.store
        store._room = HMSRoom("r", "r")
        (1..5).forEach { store.addPeer(HMSPeer("p$it", "P$it")) }
        val iterator = sdk.getPeerListIterator(PeerListIteratorOptions(limit = 2))
        // The size cap bounds the loop, but the expected list has only four entries, so hasNext
        // must be what ends it.
        while (iterator.hasNext() && got.size < 5) iterator.next(listener)
        assertEquals(listOf(1003, listOf("P1", "P2"), listOf("P3", "P4"), listOf("P5")), got)
        // totalCount is the full peer count, not the page size.
        assertEquals(5, iterator.totalCount)
    }
}
