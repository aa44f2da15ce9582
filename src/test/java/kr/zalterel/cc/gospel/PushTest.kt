/*
 * Tests the messaging service. A token refresh posts nothing. A data message with title and
 * message posts one notification on Gospel_channel, named Gospel, with that title and text.
 * Tapping it starts IntroActivity with the launcher's action and category.
 */
package kr.zalterel.cc.gospel

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import kr.zalterel.cc.gospel.activity.IntroActivity
import kr.zalterel.cc.gospel.fcm.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun aDataMessageBecomesANotificationThatOpensTheIntro() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val nm = Host.app.getSystemService(NotificationManager::class.java)
        service.onNewToken("token")
        assertTrue(shadowOf(nm).allNotifications.isEmpty())

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "새 성가")
            putString("message", "오늘의 노래가 올라왔습니다")
        }))
        val posted = shadowOf(nm).allNotifications.single()
        assertEquals("새 성가", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("오늘의 노래가 올라왔습니다", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Gospel_channel", posted.channelId)
        assertEquals("Gospel", nm.getNotificationChannel("Gospel_channel").name)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(IntroActivity::class.java.name, tap.component!!.className)
        assertEquals(Intent.ACTION_MAIN, tap.action)
        assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER))

        // A message with neither key still leaves a single notification showing the first title
        // and text.
        service.onMessageReceived(RemoteMessage(Bundle()))
        val again = shadowOf(nm).allNotifications.single()
        assertEquals("새 성가", again.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("오늘의 노래가 올라왔습니다", again.extras.getString(Notification.EXTRA_TEXT))
    }
}
