/*
 * Robolectric tests of the start-up chain from IntroActivity. The chain runs through the
 * permission screen, the network, version and database checks against the local BackendServer
 * reached through Host.backend, and an optional ad chain, then on to MainActivity. runToMain
 * launches the intro, waits for Main to be the next start and pops that start so a later run can
 * wait again. noticeAfterLaunch waits for a new dialog with a given message, and endNotice presses
 * its negative button and expects the intro to finish. The ad tests steer the ad SDK classes
 * through static fields and read the log tags each SDK writes to.
 */
package kr.zalterel.cc.gospel

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import com.fsn.cauly.CaulyInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.mocoplex.adlib.AdlibManager
import java.io.File
import java.time.Duration
import kr.zalterel.cc.gospel.activity.IntroActivity
import kr.zalterel.cc.gospel.activity.MainActivity
import kr.zalterel.cc.gospel.activity.PermActivity
import kr.zalterel.cc.gospel.backend.BackendServer
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.net.impl.GospelSpec
import kr.zalterel.cc.gospel.util.CommonUtil
import kr.zalterel.cc.gospel.util.SharedPreferences
import kr.zalterel.cc.gospel.vo.AppVersionVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val main = MainActivity::class.java.name

    @Before
    fun setUp() = Host.setUp()

    private fun runToMain(): IntroActivity {
        val intro = Host.launch()
        Host.idleUntil("MainActivity") { Host.nextStarted()?.component?.className == main }
        // getNextStartedActivity removes the intent from the queue; without this a second
        // runToMain in the same test would see the old start at once.
        shadowOf(Host.app).nextStartedActivity
        return intro.get()
    }

    private fun noticeAfterLaunch(message: Int): ActivityController<IntroActivity> {
        // The dialog from before this launch is kept, so that one left over from an earlier launch
        // cannot satisfy the wait.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        val intro = Host.launch()
        Host.idleUntil("the notice") {
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog != before && shadowOf(dialog)?.message == Host.app.getString(message)
        }
        assertFalse(Host.nextStarted()?.component?.className == main)
        return intro
    }

    private fun endNotice(intro: ActivityController<IntroActivity>) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.idle()
        assertTrue(intro.get().isFinishing)
    }

    private fun songs() = GospelDB.getInstance(Host.app)!!.gospelDao()

    @Test
    fun firstRunDownloadsTheDatabaseAndOpensMain() {
        Host.backend.dbVersion = 3
        val intro = runToMain()

        assertTrue(intro.isFinishing)
        // A downloaded file must exceed 100000 bytes, and 40 rows come from songs.sql. With
        // ADFirst unset, no interstitial is asked for.
        assertTrue(File(CommonUtil.getDBPath(Host.app), Contants.DB_NAME).length() > 100000)
        assertEquals(3, SharedPreferences.getInstance(Host.app).localDBVersion)
        assertEquals(40, songs().loadAll().size)
        assertTrue(ShadowLog.getLogsForTag("MobileAds").none { it.msg.startsWith("interstitial") })
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").any { it.msg == "subscribeToTopic ccgospel_android" })
    }

    @Test
    fun permissionIsAskedForAndItsAnswerDecides() {
        // With READ_PHONE_STATE denied, the intro starts PermActivity for a result.
        shadowOf(Host.app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        val intro = Host.launch()
        Host.idleUntil("PermActivity") { Host.nextStarted()?.component?.className == PermActivity::class.java.name }
        val request = shadowOf(intro.get()).nextStartedActivityForResult

        // Refused in the popup: the intro closes.
        val refused = Robolectric.buildActivity(PermActivity::class.java, request.intent).setup()
        refused.get().findViewById<android.view.View>(R.id.perm_btn).performClick()
        // A grant result of -1 is PackageManager.PERMISSION_DENIED.
        refused.get().onRequestPermissionsResult(100, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(-1))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.idle()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused.get()).resultCode)
        // The activities are built apart, so the result is handed to the intro by hand.
        shadowOf(intro.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertTrue(intro.get().isFinishing)

        // Granted: the chain resumes and reaches Main.
        val again = Host.launch()
        Host.idleUntil("PermActivity") { shadowOf(again.get()).peekNextStartedActivityForResult() != null }
        val second = shadowOf(again.get()).nextStartedActivityForResult
        // The permission is granted before PermActivity is built, and PermActivity returns
        // RESULT_OK without any click.
        shadowOf(Host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val granted = Robolectric.buildActivity(PermActivity::class.java, second.intent).setup()
        assertEquals(Activity.RESULT_OK, shadowOf(granted.get()).resultCode)
        shadowOf(again.get()).receiveResult(second.intent, Activity.RESULT_OK, null)
        Host.idleUntil("MainActivity") { Host.nextStarted()?.component?.className == main }
    }

    @Test
    fun failuresShowANoticeWhoseButtonEndsTheApp() {
        // Each failure is undone before the next one, except the last, whose body is not a
        // database and leaves the stored version at 0.
        Host.network(false)
        endNotice(noticeAfterLaunch(R.string.intro_network_message))
        Host.network(true)

        Host.backend.versionStatus = 500
        endNotice(noticeAfterLaunch(R.string.intro_version_message))
        Host.backend.versionStatus = 200

        Host.backend.dbStatus = 404
        endNotice(noticeAfterLaunch(R.string.intro_db_message))
        Host.backend.dbStatus = 200

        Host.backend.database = ByteArray(100000)
        endNotice(noticeAfterLaunch(R.string.intro_db_message))
        assertEquals(0, SharedPreferences.getInstance(Host.app).localDBVersion)
    }

    @Test
    fun aNewerDatabaseReplacesTheOldOneAndKeepsBookmarks() {
        runToMain()
        val requests = Host.backend.requests
        runToMain()
        // A second run at the same version makes one more request, the version only, with no
        // download.
        assertEquals("same version: only the version is asked", requests + 1, Host.backend.requests)

        songs().insertBookMark(2)
        songs().insertBookMark(5)
        Host.backend.dbVersion = 2
        // The added song's view count puts it first among the popular songs, and bookmarks 2 and 5
        // carry over into the new file, 5 first.
        Host.backend.database = BackendServer.buildDatabase(BackendServer.songsSql() +
            "INSERT INTO GospelVO (youtubeId, title, duration, viewCount, likeCount, team, bookmark) " +
            "VALUES ('newSong0001', '새 노래', '3:00', 999999, '1', '새팀', 0);")
        runToMain()

        assertEquals(2, SharedPreferences.getInstance(Host.app).localDBVersion)
        assertEquals("새 노래", songs().loadAllPopular()[0].title)
        assertEquals(listOf(5, 2), songs().loadAllBookMark().map { it.id })
        assertTrue(songs().loadAllBookMark().all { it.bookmark })

        // A newer one that fails to download leaves this one in place, bookmarks and all.
        Host.backend.dbVersion = 3
        Host.backend.dbStatus = 404
        runToMain()
        assertEquals(2, SharedPreferences.getInstance(Host.app).localDBVersion)
        assertEquals(listOf(5, 2), songs().loadAllBookMark().map { it.id })
    }

    @Test
    fun requestParametersAreUrlEncoded() {
        val spec = GospelSpec.genGet(AppVersionVO::class.java).param("q", "주 찬양").param("n", 2)
        // Values are form-encoded as UTF-8, with the space as '+', and the Int becomes "2".
        assertEquals(mapOf("q" to "%EC%A3%BC+%EC%B0%AC%EC%96%91", "n" to "2"), spec.buildParams())
    }

    @Test
    fun withADFirstTheAdChainGetsNoFillAtEachStepAndStillReachesMain() {
        // With ADFirst set, Adlib, MobileAds and Cauly are each asked once, and Main still starts.
        SharedPreferences.getInstance(Host.app).ADFirst = true
        runToMain()
        assertEquals(listOf("interstitial"), ShadowLog.getLogsForTag("Adlib").map { it.msg })
        assertTrue(ShadowLog.getLogsForTag("MobileAds").any { it.msg.startsWith("interstitial") })
        assertEquals(listOf("interstitial"), ShadowLog.getLogsForTag("Cauly").map { it.msg })
    }

    @Test
    fun adlibIsAskedOnceMoreAtItsDeadlineAndLateErrorsStartOneInterstitial() {
        SharedPreferences.getInstance(Host.app).ADFirst = true
        // With hold set, Adlib requests wait in AdlibManager.held; an intro destroyed within 2 s
        // logs only its first request.
        AdlibManager.hold = true
        // Left before the deadline: no timeout acts on the gone intro.
        val left = Host.launch()
        Host.idle()
        left.get().onBackPressed()
        left.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("interstitial"), ShadowLog.getLogsForTag("Adlib").map { it.msg })

        AdlibManager.held.clear()
        Host.launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        // After 1600 ms, two requests are held; errors on both lead to Main but start one
        // interstitial only.
        assertEquals(2, AdlibManager.held.size)
        AdlibManager.held.forEach { it.obtainMessage(-1, "error").sendToTarget() }
        Host.idleUntil("MainActivity") { Host.nextStarted()?.component?.className == main }
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").count { it.msg.startsWith("interstitial") })
    }

    /** Adlib answers "no ad" only once the checks are done, a newer database being in. */
    private fun adChainAfterTheChecks(dbVersion: Int) {
        AdlibManager.hold = true
        Host.backend.dbVersion = dbVersion
        Host.launch()
        // Waiting for the stored version to equal a newer dbVersion makes the wait last until the
        // checks are done, so each call needs a version above the last.
        Host.idleUntil("the checks") { SharedPreferences.getInstance(Host.app).localDBVersion == dbVersion }
        AdlibManager.held.removeAt(0).obtainMessage(-2, "no ad").sendToTarget()
        Host.idleUntil("MainActivity") { Host.nextStarted()?.component?.className == main }
        shadowOf(Host.app).nextStartedActivity
    }

    @Test
    fun anInterstitialThatCannotShowOrIsNotChargeableStillLeadsToMain() {
        SharedPreferences.getInstance(Host.app).ADFirst = true
        // This ad reports that it failed to show, yet the chain still reaches Main.
        InterstitialAd.fill = object : InterstitialAd() {
            override fun show(activity: Activity) {
                fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(1, "cannot show"))
            }
        }
        adChainAfterTheChecks(2)

        CaulyInterstitialAd.fill = false
        adChainAfterTheChecks(3)
        // Across both runs, Cauly is asked only once.
        assertEquals(listOf("interstitial"), ShadowLog.getLogsForTag("Cauly").map { it.msg })
    }
}
