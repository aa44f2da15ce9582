/*
 * Drives the main screen's four tabs and the team and search screens, each test starting from
 * Host.startMain with the backend's songs loaded. The helpers find a page's fragment in the
 * fragment manager, give a RecyclerView a fixed 480 by 800 layout so the holder for a wanted
 * position is bound, and then read titles, the selection background and the star's drawable
 * resource. What clicks store is checked by reading the database back through the dao. The last
 * tests call DBUtil.getQueryEmpty and GospelAdapter directly to pin the query text, the bound
 * arguments, the selection rules and the duration format.
 */
package kr.zalterel.cc.gospel

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SupportSQLiteProgram
import java.time.Duration
import kr.zalterel.cc.gospel.activity.MainActivity
import kr.zalterel.cc.gospel.activity.SearchActivity
import kr.zalterel.cc.gospel.activity.TeamActivity
import kr.zalterel.cc.gospel.activity.YoutubeActivity
import kr.zalterel.cc.gospel.adapter.GospelAdapter
import kr.zalterel.cc.gospel.db.DBUtil
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.db.entity.GospelVO
import kr.zalterel.cc.gospel.fragment.BookMarkFragment
import kr.zalterel.cc.gospel.fragment.TabFragment
import kr.zalterel.cc.gospel.fragment.TeamFragment
import kr.zalterel.cc.gospel.util.CommonUtil
import kr.zalterel.cc.gospel.util.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private lateinit var main: MainActivity
    /**
     * A getter, so the dao comes from the database instance created after Host.setUp reset it.
     */
    private val dao get() = GospelDB.getInstance(Host.app)!!.gospelDao()

    @Before
    fun setUp() {
        Host.setUp()
        main = Host.startMain()
    }

    /**
     * Positions 0 and 1 are both TabFragment instances, told apart by their "param1" argument.
     * first throws if the page's fragment has not been created yet.
     */
    private fun page(position: Int): Fragment = main.supportFragmentManager.fragments.first {
        when (position) {
            2 -> it is TeamFragment
            3 -> it is BookMarkFragment
            else -> it is TabFragment && it.requireArguments().getInt("param1") == position
        }
    }

    private fun list(root: View, id: Int = R.id.tab_listview) = root.findViewById<RecyclerView>(id)

    /**
     * Scrolling and idling let the list move to the position, and the explicit measure and layout
     * give it a size so it binds holders. Without them the lookup returns null and the !! fails.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        Host.idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Visits every adapter position through row, so a long list is scrolled through one row at a
     * time.
     */
    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        row(list, it).findViewById<TextView>(R.id.item_gospel_title).text.toString()
    }

    /**
     * A row counts as chosen when its background is a ColorDrawable of #33000000; any other kind
     * of background throws a ClassCastException here.
     */
    private fun selected(view: View) = (view.background as ColorDrawable).color == Color.parseColor("#33000000")

    /**
     * Reads the resource id the star's background was inflated from, such as icon_star or
     * icon_star_border.
     */
    private fun star(row: View, id: Int) = shadowOf(row.findViewById<ImageView>(id).background).createdFromResId

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Idles after the click so the work it posts has run before anything is checked.
     */
    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        Host.idle()
    }

    @Test
    fun mainShowsTheFourTabs() {
        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.main_tablayout)
        assertEquals(listOf("인기", "추천", "팀", "즐겨찾기"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val byViews = dao.loadAll()
        // Worked example: the popular tab shows items 0 to 14 of loadAll, and the recommended tab
        // skips 16 and shows items 16 to 30, so item 15 appears on neither tab.
        assertEquals(byViews.take(15).map { it.title }, titles(list(page(0).requireView())))
        assertEquals(byViews.drop(16).take(15).map { it.title }, titles(list(page(1).requireView())))
        val first = row(list(page(0).requireView()), 0)
        assertEquals(CommonUtil.changeDuration(byViews[0].duration), text(first, R.id.item_gospel_time))
        assertEquals(R.drawable.icon_star_border, star(first, R.id.item_gospel_bookmark))
        assertEquals(View.VISIBLE, page(3).requireView().findViewById<View>(R.id.tab_empty).visibility)
    }

    @Test
    fun chooseAndPlayFromATab() {
        val root = page(0).requireView()
        val list = list(root)
        // Playing with nothing chosen only shows the choise_empty toast.
        click(root, R.id.tab_play)
        assertEquals(Host.app.getString(R.string.choise_empty), ShadowToast.getTextOfLatestToast())

        // Rows 2, 0 and 1 are chosen, then row 1 is tapped again and unchosen, which leaves rows 0
        // and 2.
        row(list, 2).performClick()
        row(list, 0).performClick()
        row(list, 1).performClick()
        row(list, 1).performClick()
        assertTrue(selected(row(list, 0)) && selected(row(list, 2)) && !selected(row(list, 1)))

        // The first tap chooses every row and changes the label; the second clears the choice, so
        // only the rows tapped afterwards are played.
        click(root, R.id.tab_all)
        assertEquals(Host.app.getString(R.string.tab_allCheck2), text(root, R.id.tab_all))
        click(root, R.id.tab_all)
        assertEquals(Host.app.getString(R.string.tab_allCheck1), text(root, R.id.tab_all))

        row(list, 3).performClick()
        row(list, 1).performClick()
        click(root, R.id.tab_play)
        val popular = dao.loadAllPopular()
        // Rows 3 and 1 were tapped in that order, but the stored rows, sorted by id, follow the
        // list's order.
        assertEquals(listOf(popular[1].youtubeId, popular[3].youtubeId), dao.loadAllPlay().sortedBy { it.id }.map { it.youtubeId })
        // Playing clears the choice.
        assertFalse(selected(row(list, 1)) || selected(row(list, 3)))

        // The first play asks for confirmation; ticking the checkbox before OK stores
        // youtubePopupCheck.
        val popup = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(Host.app.getString(R.string.popup_youtube_play_message), text(popup.window!!.decorView, R.id.popup_title))
        popup.findViewById<CheckBox>(R.id.popup_checkbox).isChecked = true
        popup.findViewById<View>(R.id.popup_ok).performClick()
        assertEquals(YoutubeActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        assertTrue(SharedPreferences.getInstance(Host.app).youtubePopupCheck)

        row(list, 4).performClick()
        click(root, R.id.tab_play)
        assertEquals(YoutubeActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        // Once youtubePopupCheck is stored, playing starts the player directly and no newer dialog
        // is shown.
        assertEquals(popup, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun starsAddAndRemoveBookmarksEverywhereAndOrderModeSavesTheOrder() {
        val popular = list(page(0).requireView())
        val bookmarks = page(3).requireView()
        // The tap goes to the star's parent view, which is the view that takes clicks.
        for (position in listOf(0, 2, 4)) {
            (row(popular, position).findViewById<View>(R.id.item_gospel_bookmark).parent as View).performClick()
            Host.idle()
        }
        assertEquals(R.drawable.icon_star, star(row(popular, 2), R.id.item_gospel_bookmark))
        val bookmarkList = list(bookmarks, R.id.bookmark_list)
        // Three stars on the popular tab give three rows on the bookmark page, which hides its
        // empty view.
        assertEquals(3, bookmarkList.adapter!!.itemCount)
        assertEquals(View.GONE, bookmarks.findViewById<View>(R.id.tab_empty).visibility)

        // Order mode: drag the first row below the second by its handle, then leave the mode.
        main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.main_viewpager).setCurrentItem(3, false)
        // Idles so that the switch to the bookmark page has settled before order mode is entered.
        Host.idle()
        click(bookmarks, R.id.bookmark_order)
        assertEquals(Host.app.getString(R.string.tab_order2), text(bookmarks, R.id.bookmark_order))
        // The rows are read without calling row, since the three bookmark rows are already laid
        // out.
        val rows = (0 until 3).map { bookmarkList.findViewHolderForAdapterPosition(it)!!.itemView }
        val shown = rows.map { it.findViewById<TextView>(R.id.item_bookmark_title).text }
        val handle = rows[0].findViewById<View>(R.id.item_bookmark_move)
        // The move handle is visible only in order mode.
        assertEquals(View.VISIBLE, handle.visibility)
        val x = handle.left + handle.width / 2f
        var y = rows[0].top + rows[0].height / 2f
        val down = SystemClock.uptimeMillis()
        bookmarkList.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Worked example: five moves of a quarter row height each carry the touch 1.25 row heights
        // down, past the middle of the second row.
        repeat(5) {
            y += rows[0].height * 0.25f
            bookmarkList.dispatchTouchEvent(MotionEvent.obtain(down, down + it * 20L, MotionEvent.ACTION_MOVE, x, y, 0))
            Host.idle()
        }
        bookmarkList.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x, y, 0))
        // Two seconds of looper time let the drop animation finish before order mode is left.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Leaving order mode stores the new order.
        click(bookmarks, R.id.bookmark_order)
        assertEquals(Host.app.getString(R.string.tab_order1), text(bookmarks, R.id.bookmark_order))
        val byTitle = dao.loadAll().associateBy { it.id }
        // loadBookMark returns the rows in the reverse of their shown order, so it is reversed
        // before comparing with the second and first titles swapped.
        assertEquals(listOf(shown[1], shown[0], shown[2]), dao.loadBookMark().reversed().map { byTitle[it.gospelId]!!.title })

        // Removing from the bookmark tab reloads the tabs too.
        for (i in 0 until 3) {
            (row(bookmarkList, 0).findViewById<View>(R.id.item_bookmark_bookmark).parent as View).performClick()
            // Each removal idles so the list has reloaded before the next pass removes its new row
            // 0.
            Host.idle()
        }
        assertEquals(View.VISIBLE, bookmarks.findViewById<View>(R.id.tab_empty).visibility)
        // The popular tab's star for row 2 goes back to a border, showing that removing on the
        // bookmark page reloads the other tabs.
        assertEquals(R.drawable.icon_star_border, star(row(popular, 2), R.id.item_gospel_bookmark))
    }

    @Test
    fun teamsOpenTheirSongsAndTheirSearch() {
        val teams = list(page(2).requireView(), R.id.team_listview)
        val names = (0 until teams.adapter!!.itemCount).map { row(teams, it).findViewById<TextView>(R.id.item_team_name).text.toString() }
        // The team names are listed in sorted order.
        assertEquals(listOf("빛의소리", "샬롬성가대", "은총밴드", "평화의노래").sorted(), names)

        row(teams, 0).performClick()
        val team = Robolectric.buildActivity(TeamActivity::class.java, shadowOf(Host.app).nextStartedActivity).setup().get()
        assertEquals(names[0], text(team.window.decorView, R.id.team_title))
        val songs = list(team.window.decorView)
        // The team screen lists the team's songs in the order loadAllTeam returns them.
        assertEquals(dao.loadAllTeam(names[0]).map { it.title }, titles(songs))

        (row(songs, 1).findViewById<View>(R.id.item_gospel_bookmark).parent as View).performClick()
        Host.idle()
        assertEquals(R.drawable.icon_star, star(row(songs, 1), R.id.item_gospel_bookmark))
        // A star set on the team screen appears on the main screen's bookmark page.
        assertEquals(1, list(page(3).requireView(), R.id.bookmark_list).adapter!!.itemCount)

        click(team.window.decorView, R.id.team_search)
        val search = shadowOf(Host.app).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        // The search opened from a team carries the team name as its "team" extra.
        assertEquals(names[0], search.getStringExtra("team"))

        val noTeam = Robolectric.buildActivity(TeamActivity::class.java, Intent(Host.app, TeamActivity::class.java)).setup().get()
        // A team screen opened without a "team" extra finishes at once.
        assertTrue(noTeam.isFinishing)
    }

    @Test
    fun searchMatchesEveryWordAndTheTeam() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val root = search.window.decorView
        val edit = root.findViewById<EditText>(R.id.search_edittext)
        edit.setText("주님의 기도")
        Host.idle()
        val found = titles(list(root))
        // A title must contain every word of the input, in any position.
        assertTrue(found.isNotEmpty() && found.all { it.contains("주님의") && it.contains("기도") })
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.search_clear).visibility)

        edit.setText("없는 노래")
        // A text with no match shows the empty view, filled with the search_empty string.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.search_empty).visibility)
        assertEquals(Host.app.getString(R.string.search_empty), text(root, R.id.search_empty))

        edit.setText("노래")
        click(root, R.id.search_clear)
        assertEquals("", edit.text.toString())
        // Clearing empties both the field and the list.
        assertEquals(0, list(root).adapter!!.itemCount)
        click(root, R.id.tab_all)
        // Choosing all on an empty result only shows the search_empty_list toast.
        assertEquals(Host.app.getString(R.string.search_empty_list), ShadowToast.getTextOfLatestToast())
        click(root, R.id.search_back)
        assertTrue(search.isFinishing)

        val inTeam = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(Host.app, SearchActivity::class.java).putExtra("team", "은총밴드")).setup().get().window.decorView
        // Inside a team search, before any text is typed, the empty view shows the team's name.
        assertEquals("은총밴드", text(inTeam, R.id.search_empty))
        inTeam.findViewById<EditText>(R.id.search_edittext).setText("노래")
        val teamSongs = dao.loadAllTeam("은총밴드").filter { it.title.contains("노래") }.map { it.title }
        assertEquals(teamSongs, titles(list(inTeam)))
    }

    @Test
    fun queryHasOneLikeTermAWordAndTheTeamLast() {
        // Collects each binding by its index in a sorted map, so the returned list follows the
        // order of the placeholders.
        fun args(query: androidx.sqlite.db.SimpleSQLiteQuery): List<Any?> {
            val bound = sortedMapOf<Int, Any?>()
            query.bindTo(object : SupportSQLiteProgram {
                override fun bindNull(index: Int) { bound[index] = null }
                override fun bindLong(index: Int, value: Long) { bound[index] = value }
                override fun bindDouble(index: Int, value: Double) { bound[index] = value }
                override fun bindString(index: Int, value: String) { bound[index] = value }
                override fun bindBlob(index: Int, value: ByteArray) { bound[index] = value }
                override fun clearBindings() = bound.clear()
                override fun close() {}
            })
            return bound.values.toList()
        }
        val both = DBUtil.getQueryEmpty("title", "a b", "t")
        // Worked example: "a b" splits into two words, each with its own LIKE term and
        // placeholder, and the team comes last, giving the arguments a, b and t.
        assertEquals("SELECT * FROM GospelVO WHERE title LIKE '%'||?||'%' AND title LIKE '%'||?||'%' AND team = ? ORDER BY viewCount DESC;", both.sql)
        assertEquals(listOf("a", "b", "t"), args(both))
        val teamOnly = DBUtil.getQueryEmpty("title", "", "t")
        assertEquals("SELECT * FROM GospelVO WHERE team = ? ORDER BY viewCount DESC;", teamOnly.sql)
        assertEquals(listOf("t"), args(teamOnly))
        // Empty text adds no LIKE term, and a null team leaves out the WHERE clause entirely.
        assertEquals("SELECT * FROM GospelVO ORDER BY viewCount DESC;", DBUtil.getQueryEmpty("title", "", null).sql)
    }

    @Test
    fun pagesWhoseViewsAreRebuiltListAgainAndSkipReloadsMeanwhile() {
        // A bookmark gives the bookmark page something to list.
        dao.insertBookMark(3)
        val lists = listOf(R.id.tab_listview, R.id.tab_listview, R.id.team_listview, R.id.bookmark_list)
        for (position in 0..3) {
            val page = page(position)
            // Detaching destroys the page's view, and the broadcast reaches the page while it has
            // none; after attach the rebuilt view must list its items again.
            main.supportFragmentManager.beginTransaction().detach(page).commitNow()
            main.sendBroadcast(Intent(TabFragment.TAB_BOOKMARK))
            Host.idle()
            main.supportFragmentManager.beginTransaction().attach(page).commitNow()
            assertTrue(list(page.requireView(), lists[position]).adapter!!.itemCount > 0)
        }
    }

    @Test
    fun selectionRulesAndDurations() {
        // The song ids are 1 to 4 and the youtubeIds are id1 to id4.
        val songs = (1..4).map { GospelVO(it, "id$it", "t$it", "3:0$it", 10 - it, "0", "", false) }
        val adapter = GospelAdapter(Host.app, emptyList(), {}, {})
        // On an empty list, allChoiseCheck returns true rather than failing.
        assertTrue("nothing fails on an empty list", adapter.allChoiseCheck())
        adapter.refreshData(songs)
        // Songs 4, 2 and 3 are chosen and 3 is then unchosen, which leaves id2 and id4; the play
        // list numbers them 1 and 2 in list order.
        adapter.choiseItem(songs[3])
        adapter.choiseItem(songs[1])
        adapter.choiseItem(songs[2])
        adapter.choiseItem(songs[2])
        assertFalse(adapter.allChoiseCheck())
        assertEquals(listOf(1 to "id2", 2 to "id4"), adapter.getPlayList().map { it.id to it.youtubeId })

        // A zero hour is dropped, a nonzero hour is kept, and a minutes-and-seconds value is left
        // unchanged.
        assertEquals("03:25", CommonUtil.changeDuration("0:03:25"))
        assertEquals("1:03:25", CommonUtil.changeDuration("1:03:25"))
        assertEquals("3:25", CommonUtil.changeDuration("3:25"))
    }
}
