/*
 * Checks the main screen's drawer menu, the back button's exit dialog, the ad banners and the ad
 * curation, with Host.setUp resetting the backend, the database and the ad stubs before each test.
 * The ad networks and analytics are observed only through what they write to the log under the
 * MobileAds, Adlib, Cauly and FirebaseAnalytics tags. Setting AdLoader.fill before a main screen
 * loads gives that screen a native ad. Curation comes either from the version answer set on the
 * backend or from values passed straight to AdManager.setAdCuration.
 */
package kr.zalterel.cc.gospel

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import kr.zalterel.cc.gospel.activity.MainActivity
import kr.zalterel.cc.gospel.activity.SearchActivity
import kr.zalterel.cc.gospel.activity.TeamActivity
import kr.zalterel.cc.gospel.banner.AdManager
import kr.zalterel.cc.gospel.vo.AdBaseVO
import kr.zalterel.cc.gospel.vo.AdItemVO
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = Host.setUp()

    /**
     * Returns only the message text of each log entry with the given tag.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun drawerMenuSharesOrOpensTheStoreOnceClosed() {
        val main = Host.startMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.base_drawer)
        // The display draws frames, which move the drawer.
        fun settle(open: Boolean) = Host.idleUntil("the drawer") {
            // Drawing the window each round moves the drawer's animation forward. When closing,
            // the wait also requires the drawer to be out of sight, not only marked closed.
            main.window.decorView.draw(android.graphics.Canvas())
            drawer.isDrawerOpen(GravityCompat.START) == open && (open || !drawer.isDrawerVisible(GravityCompat.START))
        }

        main.findViewById<View>(R.id.main_memu).performClick()
        settle(true)
        main.onBackPressed()
        settle(false)
        // Back with the drawer open closes the drawer and leaves the screen running.
        assertFalse("back closes the drawer first", main.isFinishing)
        assertNull("closing without a choice does nothing", Host.nextStarted())

        main.findViewById<View>(R.id.main_memu).performClick()
        settle(true)
        main.findViewById<View>(R.id.menu_01).performClick()
        // The menu's action is read only after the drawer has closed, which is when the screen
        // starts it.
        settle(false)
        val chooser = shadowOf(Host.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent is wrapped in a chooser, and its text is base_share formatted with the
        // package name.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(Host.app.getString(R.string.base_share, Host.app.packageName), share.getStringExtra(Intent.EXTRA_TEXT))

        main.findViewById<View>(R.id.main_memu).performClick()
        settle(true)
        main.findViewById<View>(R.id.menu_02).performClick()
        settle(false)
        // Without checkActivities, the market link is recorded even though no app handles it.
        assertEquals(Uri.parse("market://details?id=${Host.app.packageName}"), shadowOf(Host.app).nextStartedActivity.data)

        // With no store app, the web page opens.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${Host.app.packageName}"))
        shadowOf(Host.app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // checkActivities makes starting an intent that no app resolves throw, so the market link
        // fails and the registered web address is opened instead.
        shadowOf(Host.app).checkActivities(true)
        main.findViewById<View>(R.id.main_memu).performClick()
        settle(true)
        main.findViewById<View>(R.id.menu_02).performClick()
        settle(false)
        assertEquals(web.data, shadowOf(Host.app).nextStartedActivity.data)

        val team = Robolectric.buildActivity(TeamActivity::class.java,
            Intent(Host.app, TeamActivity::class.java).putExtra("team", "은총밴드")).setup().get()
        // The team screen keeps its drawer locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            team.findViewById<DrawerLayout>(R.id.base_drawer).getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun backLeavesOrShowsTheExitDialogWhenANativeAdIsLoaded() {
        val plain = Host.startMain()
        plain.onBackPressed()
        // Without a native ad loaded, back finishes the main screen at once.
        assertTrue(plain.isFinishing)

        AdLoader.fill = NativeAd("광고 제목", "광고 본문", "설치")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idles so the ad load finishes before back is pressed.
        Host.idle()
        main.onBackPressed()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(Host.app.getString(R.string.main_ending_title), dialog.findViewById<TextView>(R.id.ending_message).text)
        assertEquals("광고 제목", dialog.findViewById<TextView>(R.id.ad_headline).text)

        AdLoader.fill = NativeAd("다음 광고", null, null)
        val asked = logs("MobileAds").count { it == "native" }
        dialog.findViewById<View>(R.id.ending_btn2).performClick()
        Host.idle()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
        // Closing the dialog with the second button keeps the screen and logs exactly one new
        // native ad request.
        assertEquals("close asks for a new ad", asked + 1, logs("MobileAds").count { it == "native" })

        main.onBackPressed()
        val next = ShadowDialog.getLatestDialog()
        // An ad with no body hides the body view.
        assertEquals(View.GONE, next.findViewById<View>(R.id.ad_body).visibility)
        // The first button leaves the app.
        next.findViewById<View>(R.id.ending_btn1).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun anOlderMainScreenGoingAwayLeavesTheNewerOnesExitAdsComing() {
        Host.startMain()
        val older = Robolectric.buildActivity(MainActivity::class.java).setup()
        AdLoader.fill = NativeAd("광고 제목", null, null)
        val newer = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.idle()
        // The older screen is destroyed after the newer one has loaded its ad; the newer screen
        // must keep getting exit ads afterwards.
        older.pause().stop().destroy()

        newer.onBackPressed()
        AdLoader.fill = NativeAd("다음 광고", null, null)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ending_btn2).performClick()
        Host.idle()
        newer.onBackPressed()
        assertFalse(newer.isFinishing)
        // The dialog shown on the second back has the ad requested after the first one was closed.
        assertEquals("다음 광고", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ad_headline).text)
    }

    @Test
    fun bannersAskEachNetworkInTurnAndScreensLogTheirEvents() {
        Host.startMain()
        assertEquals(listOf("banner"), logs("Adlib").filter { it == "banner" })
        // The main screen asks each banner network once.
        assertEquals(1, logs("MobileAds").count { it.startsWith("banner") })
        assertEquals(listOf("banner"), logs("Cauly"))
        assertTrue(logs("FirebaseAnalytics").contains("ccgospel_main {}"))

        ShadowLog.clear()
        Robolectric.buildActivity(TeamActivity::class.java,
            Intent(Host.app, TeamActivity::class.java).putExtra("team", "은총밴드")).setup()
        Host.idle()
        // The team screen's banner comes from Cauly alone.
        assertEquals(listOf("banner"), logs("Cauly"))
        assertTrue(logs("FirebaseAnalytics").contains("ccgospel_team {}"))

        ShadowLog.clear()
        Host.network(false)
        Robolectric.buildActivity(SearchActivity::class.java).setup()
        Host.idle()
        // Without a network, no ad network is asked at all, yet the screen still logs its
        // analytics event.
        assertTrue(logs("Adlib").isEmpty() && logs("MobileAds").isEmpty() && logs("Cauly").isEmpty())
        assertTrue(logs("FirebaseAnalytics").contains("ccgospel_search {}"))
    }

    @Test
    fun caulyReviewAndAdCurationComeFromTheVersionAnswer() {
        val item = AdItemVO(1, "http://127.0.0.1/a.png", "http://127.0.0.1/a")
        Host.backend.caulyReview = true
        Host.backend.adBase = AdBaseVO(true, false, 100, 100, arrayListOf(item), arrayListOf(item))
        Host.startMain()
        // With caulyReview set in the version answer, Adlib is never asked for a banner and the
        // banner comes from Cauly.
        assertTrue(logs("Adlib").none { it == "banner" })
        assertEquals(listOf("banner"), logs("Cauly"))

        // A new AdManager reads the curation stored by the version answer, where the interstitial
        // flag is on and the banner flag is off.
        val ads = AdManager(Host.app)
        assertTrue(ads.isCustomAd(AdManager.TYPE_INTERSTITIAL))
        assertFalse("banner flag off", ads.isCustomAd(AdManager.TYPE_BANNER))
        assertEquals(item, ads.getCustomAd(AdManager.TYPE_INTERSTITIAL))
    }

    @Test
    fun customAdRulesPerType() {
        val pref = kr.zalterel.cc.gospel.util.SharedPreferences.getInstance(Host.app)
        val ads = AdManager(Host.app)
        // With nothing stored, no type gets a custom ad.
        pref.ADCuration = ""
        assertFalse(ads.isCustomAd(AdManager.TYPE_BANNER))
        assertNull(ads.getCustomAd(AdManager.TYPE_BANNER))

        val a = AdItemVO(1, "a", "a")
        val b = AdItemVO(2, "b", "b")
        // Going by the messages below, the interstitial has percent 0 and an empty list, while the
        // banner has percent 100 and both items.
        ads.setAdCuration(AdBaseVO(true, true, 0, 100, arrayListOf(), arrayListOf(a, b)))
        assertFalse("percent 0", ads.isCustomAd(AdManager.TYPE_INTERSTITIAL))
        assertTrue("percent 100", ads.isCustomAd(AdManager.TYPE_BANNER))
        assertNull("no items", ads.getCustomAd(AdManager.TYPE_INTERSTITIAL))
        assertTrue(ads.getCustomAd(AdManager.TYPE_BANNER) in listOf(a, b))
        // A type that is neither banner nor interstitial gives null.
        assertNull("unknown type", ads.getCustomAd(3))
        ads.setAdCuration(null)
        // Passing null keeps the stored curation, so the banner stays custom.
        assertTrue("null keeps what was stored", ads.isCustomAd(AdManager.TYPE_BANNER))
    }
}
