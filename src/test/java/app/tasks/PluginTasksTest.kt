/*
 * Covers TaskRunnable cases for audio position polling, database deletion, menu hover and work
 * progress, plus MainThreadResult, which forwards a result to the one it wraps on the main looper.
 * The terminal result records whatever reaches it in answers, so tests read the final answer
 * there.
 */
package app.tasks

import android.database.sqlite.SQLiteDatabase
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.work.impl.WorkDatabase_Impl
import audio.AudioPlugin
import audioplayer.AudioPlayer
import channel.PluginChannel
import dbplugin.PluginDatabase
import futures.ResultFuture
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import menu.*
import menuhover.HoverHandler
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import workcore.WorkData
import workprogress.ProgressUpdater

@RunWith(RobolectricTestRunner::class)
class PluginTasksTest {
    private val context = RuntimeEnvironment.getApplication()
    private val main = shadowOf(Looper.getMainLooper())
    private val answers = ArrayList<Any?>()
    private val terminal = object : MainThreadResult(null) {
        override fun success(value: Any?) {
            answers.add("ok")
        }

        override fun error(code: String?, message: String?, details: Any?) {
            answers.addAll(listOf(code, message, details))
        }
    }

    @Test
    fun wrapperReportsErrorOnMainThread() {
        // The error is posted rather than delivered inline, so answers stays empty until the main
        // looper is idled.
        MainThreadResult(terminal).error("c", "m", 1)
        assertTrue(answers.isEmpty())
        main.idle()
        assertEquals(listOf("c", "m", 1), answers)
    }

    @Test
    fun pollsPlayingPlayersEvery200ms() {
        val handler = Handler(Looper.getMainLooper())
        val channel = PluginChannel()
        val plugin = AudioPlugin(channel, handler)
        // The 10,000 ms duration of a.mp3 is registered before prepare, so the shadow player can
        // be prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a.mp3"), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val engine = MediaPlayer()
        engine.setDataSource("a.mp3")
        engine.prepare()
        engine.start()
        val player = AudioPlayer(plugin).apply { playing = true; prepared = true; mediaPlayer = engine }
        // The callback is a TaskRunnable over the players map. Posting it once must start a cycle
        // that reports the position of each playing player and then runs again 200 ms later.
        plugin.updateCallback = TaskRunnable(ConcurrentHashMap(mapOf("p" to player)), channel, handler, plugin)
        handler.post(plugin.updateCallback!!)
        main.idle()
        // The first idle runs the posted callback at position 0. It runs again 200 ms later and
        // reports 200. Once playing is false, a further 1000 ms must add no calls.
        main.idleFor(Duration.ofMillis(200))
        player.playing = false
        main.idleFor(Duration.ofMillis(1000))
        assertEquals(listOf(0, 200), channel.calls.map { (it.second as Map<*, *>)["value"] })
        assertEquals("audio.onCurrentPosition", channel.calls[0].first)
    }

    @Test
    fun deletesDatabaseThenAnswers() {
        val file = File(context.filesDir, "t.db")
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        // Case 2 must close the database, delete its file, and then answer success exactly once.
        TaskRunnable(PluginDatabase(db), file.path, terminal, null, 2).run()
        assertFalse(db.isOpen || file.exists())
        assertEquals(listOf("ok"), answers)
    }

    @Test
    fun hoverClosesParentImmediatelyAndPerformsSubmenuItem() {
        val popup = CascadingPopup()
        val menu = MenuModel(popup)
        val item = MenuEntry(true, MenuModel(popup))
        // Case 25, given popup info and an item with a submenu, must close the parent once with
        // true and perform the item, with closeImmediately back to false afterwards. The second
        // run, with no popup info and no submenu, must do neither.
        TaskRunnable(PopupInfo(MenuModel(popup)), item, menu, HoverHandler(popup), 25, false).run()
        TaskRunnable(null, MenuEntry(true, null), menu, HoverHandler(popup), 25, false).run()
        assertEquals(listOf(true), popup.closings)
        assertFalse(popup.closeImmediately)
        assertEquals(listOf(item), menu.performed)
    }

    @Test
    fun progressIsStoredOnlyWhileRunning() {
        val db = WorkDatabase_Impl(context)
        val (running, queued, gone) = List(3) { UUID.randomUUID() }
        // Only two WorkSpec rows exist: running with state 2 and queued with state 0. The id gone
        // has no row.
        db.writableDatabase.execSQL("insert into WorkSpec values (?, 2), (?, 0)", arrayOf(running.toString(), queued.toString()))
        // Each update runs case 26 for one id and returns the future that the case completes.
        fun update(id: UUID) = ResultFuture().also { TaskRunnable(id, WorkData(mapOf("p" to 50)), it, ProgressUpdater(db), 26, false).run() }.future
        // Running and queued both complete with null, but the unknown id fails with an
        // IllegalStateException as its cause. Only running gets a WorkProgress row, and no
        // transaction is left open after the failure.
        assertEquals(listOf(null, null), listOf(update(running).get(), update(queued).get()))
        assertTrue(runCatching { update(gone).get() }.exceptionOrNull()?.cause is IllegalStateException)
        db.writableDatabase.rawQuery("select work_spec_id from WorkProgress", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(running.toString(), it.getString(0))
        }
        assertFalse(db.writableDatabase.inTransaction())
    }
}
