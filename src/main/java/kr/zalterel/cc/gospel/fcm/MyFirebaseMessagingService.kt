/*
 * Turns each incoming Firebase message into a system notification that opens IntroActivity when
 * tapped. onMessageReceived copies the payload's title and message into fields, then the
 * Notification helper builds and posts the notification from them. Tokens handed to onNewToken are
 * only logged.
 */
package kr.zalterel.cc.gospel.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.activity.IntroActivity
import kr.zalterel.cc.gospel.log.Dlog

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * These fields persist across calls on this service instance and start as empty strings. When
     * a message has an empty data map, the last title and message are posted again.
     */
    private var title = ""
    private var message = ""
    private lateinit var builder: NotificationCompat.Builder
    private lateinit var nm: NotificationManager

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Dlog.i(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (remoteMessage.data.isNotEmpty()) {
            Dlog.i(remoteMessage.data.toString())
            // A missing or empty value becomes an empty string, so the !! only runs on a present,
            // non-empty value.
            title = if (remoteMessage.data["title"].isNullOrEmpty()) "" else remoteMessage.data["title"]!!
            message = if (remoteMessage.data["message"].isNullOrEmpty()) "" else remoteMessage.data["message"]!!
        }

        Notification(this, title, message)
    }

    private fun Notification(context: Context, title: String, message: String) {
        // 기본 채널 ID
        val NOTIFICATION_CHANNEL_ID = "Gospel_channel"
        // 알림 설정
        val intent = Intent(context, IntroActivity::class.java)
        // The launcher action and category together with NEW_TASK let the activity be started from
        // this service, which is not an activity context.
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        nm = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // 화면에 보이게 하려면 Android 8.0 이상은 채널ID를 알아야 하고, 채널은 앱에서 관리한다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, "Gospel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            nm.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, channel.id)
        } else {
            builder = NotificationCompat.Builder(context)
        }
        // An empty title leaves the content title unset.
        if (title.isNotEmpty()) {
            builder.setContentTitle(title)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse the same
        // PendingIntent.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        builder.setContentText(message).setTicker(message)
            .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingIntent).setAutoCancel(true)
            .setWhen(System.currentTimeMillis()).setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE).setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val notificationManager =
            context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 101010 makes each new message replace the previously posted notification
        // instead of adding another.
        notificationManager.notify(101010, builder.build())
    }

}
