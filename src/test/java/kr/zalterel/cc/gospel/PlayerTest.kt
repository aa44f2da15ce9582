/*
 * Robolectric tests of the YouTube player activity. Each test first calls open(), which fills the
 * play table from the first popular songs, builds the activity, reports a network and pulls the
 * WebView's JavaScript bridge so the tests can act as the player page. The page side is driven
 * through that bridge with state changes and errors. The screen side is driven with clicks.
 * Results are read back from the WebView's last loaded URL and from view text and background
 * resources. open() sets player, page, webView and ids, so no helper works before it; a second
 * open() in one test replaces all four.
 */
package kr.zalterel.cc.gospel

import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import java.time.Duration
import kr.zalterel.cc.gospel.activity.YoutubeActivity
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.db.entity.PlayVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private lateinit var player: YoutubeActivity
    private lateinit var page: YouTubePlayerBridge
    private lateinit var webView: WebView
    /**
     * The play table's YouTube ids in the order loadAllPlay returns them; every list position in
     * the tests indexes this list.
     */
    private lateinit var ids: List<String>

    @Before
    fun setUp() {
        Host.setUp()
        Host.startMain()
    }

    /** Fills the play table as the lists do, opens the player and plays the page's part up to ready. */
    private fun open(durations: List<String> = listOf("3:45", "4:30", "2:00", "5:10")) {
        val dao = GospelDB.getInstance(Host.app)!!.gospelDao()
        // Clearing first means a second open() in one test, as in playTimeSumsMinutesAndHours,
        // holds only the durations it was given.
        dao.deletePlay()
        // Each row takes the next popular song's data but the duration from the list and an id
        // counting from 1; the default list sums to 3:45+4:30+2:00+5:10 = 15:25.
        dao.insertPlay(dao.loadAllPopular().take(durations.size).mapIndexed { i, it ->
            PlayVO(i + 1, it.youtubeId, it.title, durations[i], it.viewCount, it.likeCount, it.team, it.bookmark)
        }.toMutableList())
        ids = dao.loadAllPlay().map { it.youtubeId }
        player = Robolectric.buildActivity(YoutubeActivity::class.java).setup().get()
        // The system reports the network to the player's network observer.
        val cm = Host.app.getSystemService(ConnectivityManager::class.java)
        // The callbacks are copied with toList before being called, so a callback that registers
        // or removes one does not disturb the loop.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(cm.activeNetwork!!) }
        Host.idle()
        webView = find(player.youTubePlayerView)!!
        // Calling the send methods on the object registered under this name plays the part of the
        // page's script; the IFrame API must be reported ready before the player.
        page = shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        page.sendYouTubeIFrameAPIReady()
        page.sendReady()
        Host.idle()
    }

    /**
     * Searches depth-first in child order and returns the first WebView, or null when the tree
     * holds none.
     */
    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Gives the id whose loadVideo call, with either quote style, is in the last loaded URL. It
     * gives null when that URL loads none of them, which is how forget() makes a missing load
     * visible.
     */
    private fun loaded(): String? = shadowOf(webView).lastLoadedUrl?.let { url ->
        ids.firstOrNull { url.contains("loadVideo('$it'") || url.contains("loadVideo(\"$it\"") }
    }

    /** Forgets what was last loaded, so that a load of the same video shows. */
    private fun forget() = webView.loadUrl("about:blank")

    private fun state(state: String) {
        page.sendStateChange(state)
        Host.idle()
    }

    private fun click(id: Int) {
        player.findViewById<View>(id).performClick()
        Host.idle()
    }

    private fun text(id: Int) = player.findViewById<TextView>(id).text.toString()

    /**
     * Reads the resource that the background of the group's first child was created from; the
     * repeat, shuffle and timer buttons are checked this way.
     */
    private fun icon(id: Int) = shadowOf((player.findViewById<ViewGroup>(id)).getChildAt(0).background).createdFromResId

    private fun row(position: Int): View {
        val list = player.findViewById<RecyclerView>(R.id.youtube_list)
        // Scrolling first makes the row bound, since an off-screen position has no view holder and
        // the !! below would throw.
        list.scrollToPosition(position)
        Host.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun playsTheTableInTurn() {
        open()
        assertEquals(ids[0], loaded())
        // The counter is position/count; the total time is the sum of all four durations.
        assertEquals("1/4 곡", text(R.id.youtube_all_list))
        assertEquals("15:25", text(R.id.youtube_all_time))

        state("PLAYING")
        assertEquals(R.drawable.icon_pause, shadowOf(player.findViewById<View>(R.id.youtube_play_btn).background).createdFromResId)
        click(R.id.youtube_play_btn)
        // Pause and play are seen as calls in the last URL the WebView loaded.
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("pauseVideo"))
        state("PAUSED")
        assertEquals(R.drawable.icon_play, shadowOf(player.findViewById<View>(R.id.youtube_play_btn).background).createdFromResId)
        click(R.id.youtube_play_btn)
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("playVideo"))

        state("ENDED")
        assertEquals(ids[1], loaded())
        assertEquals("2/4 곡", text(R.id.youtube_all_list))
    }

    @Test
    fun controlsMoveThroughTheListAndRepeatModesDecideTheEnd() {
        open()
        // Rewind from the first row wraps to the last, and forward from the last wraps back to the
        // first.
        click(R.id.youtube_rewind_btn)
        assertEquals(ids[3], loaded())
        click(R.id.youtube_forward_btn)
        assertEquals(ids[0], loaded())
        row(2).performClick()
        Host.idle()
        assertEquals(ids[2], loaded())
        assertEquals("3/4 곡", text(R.id.youtube_all_list))

        // An error skips as the end of a video does.
        page.sendError("150")
        Host.idle()
        assertEquals(ids[3], loaded())
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            it.msg.startsWith("ccgospel_youtube_error {error_log=") && it.msg.endsWith("youtube_id=${ids[2]}}")
        })
        // Without this the last URL would still load ids[3], and a missing load could not be told
        // apart.
        forget()
        state("ENDED")
        assertNull("nothing after the last with repeat off", loaded())

        // Each click moves repeat from off to all, then to one, then back to off; a toast is shown
        // for all and for off.
        click(R.id.youtube_repeat_btn)
        assertEquals(R.drawable.icon_repeat, icon(R.id.youtube_repeat_btn))
        assertEquals(Host.app.getString(R.string.youtube_repeat), ShadowToast.getTextOfLatestToast())
        click(R.id.youtube_rewind_btn)
        state("ENDED")
        assertEquals("repeat all wraps to the first", ids[0], loaded())

        click(R.id.youtube_repeat_btn)
        assertEquals(R.drawable.icon_repeat_one, icon(R.id.youtube_repeat_btn))
        // With repeat one, ending reloads the same video; forget() makes that reload show.
        forget()
        state("ENDED")
        assertEquals(ids[0], loaded())

        click(R.id.youtube_repeat_btn)
        assertEquals(R.drawable.icon_repeat_no, icon(R.id.youtube_repeat_btn))
        assertEquals(Host.app.getString(R.string.youtube_repeat_no), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shuffleKeepsTheCurrentSongAndUnshuffleReturnsToListOrder() {
        open()
        row(1).performClick()
        Host.idle()
        click(R.id.youtube_shuffle_btn)
        assertEquals(R.drawable.icon_shuffle, icon(R.id.youtube_shuffle_btn))
        // The counter gives the current song's place in the shuffled list, and the row at that
        // place must show the title of ids[1], the song picked before shuffling.
        val shuffledAt = text(R.id.youtube_all_list).substringBefore("/").toInt() - 1
        assertEquals(ids[1], ids.first { row(shuffledAt).findViewById<TextView>(R.id.item_youtube_title).text ==
            GospelDB.getInstance(Host.app)!!.gospelDao().loadYoutube(it)[0].title })
        // One click from off gives repeat all, so four endings go round the whole shuffled list.
        click(R.id.youtube_repeat_btn)
        val order = (0 until 4).map { state("ENDED"); loaded() }
        assertEquals("shuffled order plays every song", ids.toSet(), order.toSet())

        click(R.id.youtube_shuffle_btn)
        assertEquals(R.drawable.icon_shuffle_no, icon(R.id.youtube_shuffle_btn))
        // After unshuffling, the counter shows the last played song's table position, and forward
        // moves to the next one in table order, wrapping with % 4.
        val at = ids.indexOf(order.last())
        assertEquals("${at + 1}/4 곡", text(R.id.youtube_all_list))
        click(R.id.youtube_forward_btn)
        assertEquals(ids[(at + 1) % 4], loaded())
    }

    private fun delete(position: Int) {
        (row(position).findViewById<View>(R.id.item_youtube_delete).parent as View).performClick()
        Host.idle()
    }

    @Test
    fun deletingRowsKeepsThePlaceAndTheLastOneClosesThePlayer() {
        open()
        row(2).performClick()
        Host.idle()
        // ids[2] is playing. Removing row 0 leaves ids1, ids2, ids3, with ids2 at 2/3.
        delete(0)
        assertEquals("2/3 곡", text(R.id.youtube_all_list))
        delete(1)
        // Deleting index 1 removes the playing ids2, and ids3, which moves into that index, loads.
        assertEquals("the next one takes the playing row's place", ids[3], loaded())
        delete(1)
        // Only ids1 and ids3 remain, with ids3 playing; deleting it leaves ids1, which loads.
        assertEquals(ids[1], loaded())
        assertFalse(player.isFinishing)
        delete(0)
        assertTrue(player.isFinishing)
    }

    @Test
    fun playTimeSumsMinutesAndHours() {
        open(listOf("3:45", "4:30"))
        // 3:45+4:30 = 8:15, shown with two-digit minutes. 1:02:03+59:59 = 3723+3599 = 7322 s =
        // 2:02:02.
        assertEquals("08:15", text(R.id.youtube_all_time))
        open(listOf("1:02:03", "59:59"))
        assertEquals("2:02:02", text(R.id.youtube_all_time))
    }

    @Test
    fun sleepTimerCountsDownAndClosesThePlayer() {
        open()
        click(R.id.youtube_timer)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val items = shadowOf(dialog).items
        // The dialog lists R.array.timer_list; the first item turns the timer on, and the last
        // item turns it off, clearing the text.
        assertEquals(Host.app.resources.getStringArray(R.array.timer_list).toList(), items.map { it.toString() })
        shadowOf(dialog).clickOnItem(0)
        assertEquals(R.drawable.icon_timer, icon(R.id.youtube_timer))
        Host.idleUntil("the countdown") { text(R.id.youtube_timer_text).isNotEmpty() }
        assertEquals("종료시간 14:59", text(R.id.youtube_timer_text))

        click(R.id.youtube_timer)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.size - 1)
        assertEquals("", text(R.id.youtube_timer_text))
        assertEquals(R.drawable.icon_timer_off, icon(R.id.youtube_timer))

        click(R.id.youtube_timer)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // Sets the private timerCount field by reflection, then waits until the countdown finishes
        // the activity.
        YoutubeActivity::class.java.getDeclaredField("timerCount").apply { isAccessible = true }.setInt(player, 2)
        Host.idleUntil("the player to close") { player.isFinishing }
    }

    @Test
    fun lockDimsAndLongPressUnlocksAndFullScreenToggles() {
        open()
        val lock = player.findViewById<View>(R.id.youtube_lock_view)
        // A known brightness is set so that the restore on touch can be checked.
        player.window.attributes = player.window.attributes.apply { screenBrightness = 0.7f }
        click(R.id.youtube_lock)
        assertEquals(View.VISIBLE, lock.visibility)
        // After 3 s locked, brightness drops to 0; a touch down brings back 0.7, and the cancel
        // ends that gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(0f, player.window.attributes.screenBrightness)
        val now = SystemClock.uptimeMillis()
        lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(0.7f, player.window.attributes.screenBrightness)
        lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5f, 5f, 0))
        player.onBackPressed()
        assertFalse("back does nothing while locked", player.isFinishing)
        lock.performLongClick()
        assertEquals(View.GONE, lock.visibility)

        // The full-screen control is found by its label. The first back press only returns to
        // portrait; the second finishes.
        val fullScreen = findText(player.youTubePlayerView, "전체화면")!!
        fullScreen.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)
        player.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        assertFalse(player.isFinishing)
        player.onBackPressed()
        assertTrue(player.isFinishing)
    }

    /**
     * Gives the first TextView, depth-first, whose text equals the given text exactly, or null.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
