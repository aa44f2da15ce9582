package kr.zalterel.cc.gospel

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.mocoplex.adlib.AdlibManager
import java.io.File
import java.time.Duration
import java.nio.file.Files
import kr.zalterel.cc.gospel.activity.IntroActivity
import kr.zalterel.cc.gospel.activity.MainActivity
import kr.zalterel.cc.gospel.backend.BackendServer
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.util.SharedPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The host's part, as a device plays it: data folder, network, permission, backend. */
object Host {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val backend: BackendServer get() = BackendServer.instance

    fun setUp() {
        backend.reset()
        // <data>/data/<package> is the app's own data folder, as on a device.
        val link = File(Contants.DB_PATH + app.packageName).toPath()
        Files.createDirectories(link.parent)
        Files.deleteIfExists(link)
        Files.createSymbolicLink(link, app.dataDir.toPath())
        // The process starts anew for each test: drop what the last one left in static fields.
        GospelDB.destroyInstance()
        SharedPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        network(true)
        AdlibManager.hold = false
        AdlibManager.held.clear()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    fun network(wifi: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        if (wifi) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        } else {
            shadowOf(cm).setActiveNetworkInfo(null)
        }
    }

    /** Runs the main looper (and lets the network threads work) until [done] holds. */
    fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            Thread.sleep(5)
        }
    }

    fun nextStarted(): Intent? = shadowOf(app).peekNextStartedActivity()

    /** IntroActivity from the manifest's launcher intent. */
    fun launch(): ActivityController<IntroActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(IntroActivity::class.java, intent).setup()
    }

    /** From the launcher until the intro hands over, then the main screen it started. */
    fun startMain(): MainActivity {
        launch()
        idleUntil("the intro to hand over") { nextStarted()?.component?.className == MainActivity::class.java.name }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            .also { idle() }
    }

    /** Runs what is due on the main looper, letting its clock move a little so animations end. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}
