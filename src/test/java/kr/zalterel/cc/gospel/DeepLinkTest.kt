/*
 * Checks how minccgospel links are routed under Robolectric. SchemeActivity receives each link as
 * the data of an ACTION_VIEW intent, starts a target and finishes, and the test reads that target
 * from the application's queue of started activities. Host.setUp leaves no database, so the first
 * links reach IntroActivity with the link kept as data, and replaying the intro with that intent
 * reaches the player once the backend has songs. Later links are resolved against the filled
 * database, and the dao's play list is checked to hold only the linked song.
 */
package kr.zalterel.cc.gospel

import android.content.Intent
import android.net.Uri
import kr.zalterel.cc.gospel.activity.IntroActivity
import kr.zalterel.cc.gospel.activity.MainActivity
import kr.zalterel.cc.gospel.activity.SchemeActivity
import kr.zalterel.cc.gospel.activity.YoutubeActivity
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.deeplink.DeepLinkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /**
     * A getter rather than a stored value, because Host.setUp destroys the GospelDB singleton and
     * each read must reach the current instance.
     */
    private val dao get() = GospelDB.getInstance(Host.app)!!.gospelDao()

    @Before
    fun setUp() = Host.setUp()

    /** The system starts SchemeActivity for the link; returns what it started. */
    private fun open(link: String): Intent {
        // setup() runs create, start and resume, which is where SchemeActivity reads the link.
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        assertTrue(scheme.isFinishing)
        // nextStartedActivity removes the intent it returns, so each open consumes exactly one
        // start and later calls see only later ones.
        return shadowOf(Host.app).nextStartedActivity
    }

    /**
     * Fails with a null error when an implicit intent with no component was started.
     */
    private fun Intent.target() = component!!.className

    @Test
    fun linksOpenIntroMainOrThePlayerWithThatSong() {
        val song = "minccgospel://youtube?youtubeId="
        // No database yet: the intro carries the link and opens the player once it is ready.
        val first = open("minccgospel://main")
        assertEquals(IntroActivity::class.java.name, first.target())
        // Before the backend is filled, a song link is routed to the intro, not to the player.
        val waiting = open(song + "AAAAAAAAAAA")
        assertEquals(IntroActivity::class.java.name, waiting.target())
        assertEquals(Uri.parse(song + "AAAAAAAAAAA"), waiting.data)

        // Serves the shared songs plus one row whose youtubeId matches the waiting link, so the
        // intro can find it once the database is built.
        Host.backend.database = kr.zalterel.cc.gospel.backend.BackendServer.buildDatabase(
            kr.zalterel.cc.gospel.backend.BackendServer.songsSql() +
                "INSERT INTO GospelVO (youtubeId, title, duration, viewCount, likeCount, team, bookmark) " +
                "VALUES ('AAAAAAAAAAA', '링크 노래', '3:00', 1, '1', '', 0);")
        Robolectric.buildActivity(IntroActivity::class.java, waiting).setup()
        // peekNextStartedActivity leaves the intent queued, so the next lines can still read it;
        // the wait stops with an error after Host's 20-second limit.
        Host.idleUntil("the player") { Host.nextStarted()?.component?.className == YoutubeActivity::class.java.name }
        assertEquals(listOf("링크 노래"), dao.loadAllPlay().map { it.title })
        // Consumes the player start so the open calls below read their own targets.
        shadowOf(Host.app).nextStartedActivity

        assertEquals(IntroActivity::class.java.name, open("minccgospel://intro").target())
        assertEquals(MainActivity::class.java.name, open("minccgospel://main").target())
        assertEquals(IntroActivity::class.java.name, open("minccgospel://elsewhere").target())
        // With the database ready, an unknown song id falls back to the main screen instead of the
        // intro.
        assertEquals(MainActivity::class.java.name, open(song + "nosuchsong").target())

        val popular = dao.loadAllPopular()
        assertEquals(YoutubeActivity::class.java.name, open(song + popular[2].youtubeId).target())
        assertEquals(listOf(popular[2].youtubeId), dao.loadAllPlay().map { it.youtubeId })
        // The Id parameter selects by row id rather than by youtubeId and gives the same play
        // list.
        val byId = open("minccgospel://youtube?Id=${popular[4].id}")
        assertEquals(listOf(popular[4].youtubeId), dao.loadAllPlay().map { it.youtubeId })

        // A link while the player is open reloads it.
        val player = Robolectric.buildActivity(YoutubeActivity::class.java, byId).setup()
        // The started intent is consumed here, and newIntent receives an intent with no link, so
        // the reloaded list can only come from the play list this link stored.
        open(song + popular[5].youtubeId)
        player.newIntent(Intent(Host.app, YoutubeActivity::class.java))
        assertEquals("1/1 곡", player.get().findViewById<android.widget.TextView>(R.id.youtube_all_list).text)
        assertEquals(popular[5].title, player.get().mGospelList.single().title)
    }

    @Test
    fun hostsMatchTheirEntryAndAnythingElseIsTheIntro() {
        // Only the host is matched; a host with no entry, or no host at all as in the last case,
        // gives INTRO.
        assertEquals(DeepLinkInfo.MAIN, DeepLinkInfo(Uri.parse("minccgospel://main")))
        assertEquals(DeepLinkInfo.YOUTUBE, DeepLinkInfo(Uri.parse("minccgospel://youtube?Id=1")))
        assertEquals(DeepLinkInfo.INTRO, DeepLinkInfo(Uri.parse("minccgospel://unknown")))
        assertEquals(DeepLinkInfo.INTRO, DeepLinkInfo(Uri.parse("minccgospel:")))
    }
}
