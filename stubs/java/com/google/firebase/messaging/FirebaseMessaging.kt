// Stand-in for Firebase Cloud Messaging, which no registry here serves. No push service is
// reached: a topic subscription is written to the log under the tag FirebaseMessaging, and the
// host (a test, here) hands the service its messages as RemoteMessage built from the data Bundle.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.util.Log

class FirebaseMessaging private constructor() {
    fun subscribeToTopic(topic: String) {
        Log.i("FirebaseMessaging", "subscribeToTopic $topic")
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(bundle: Bundle) {
    val data: Map<String, String> =
        bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()
}
