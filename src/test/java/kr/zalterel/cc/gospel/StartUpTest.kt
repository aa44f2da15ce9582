package kr.zalterel.cc.gospel

import java.io.File
import kr.zalterel.cc.gospel.activity.MainActivity
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.util.CommonUtil
import kr.zalterel.cc.gospel.util.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @Before
    fun setUp() = Host.setUp()

    @Test
    fun firstRunDownloadsTheDatabaseAndOpensMain() {
        Host.backend.dbVersion = 3
        val intro = Host.launch()
        Host.idleUntil("MainActivity") { Host.nextStarted()?.component?.className == MainActivity::class.java.name }

        assertTrue(intro.get().isFinishing)
        assertTrue(File(CommonUtil.getDBPath(Host.app), Contants.DB_NAME).length() > 100000)
        assertEquals(3, SharedPreferences.getInstance(Host.app).localDBVersion)
        assertEquals(40, GospelDB.getInstance(Host.app)!!.gospelDao().loadAll().size)
    }
}
