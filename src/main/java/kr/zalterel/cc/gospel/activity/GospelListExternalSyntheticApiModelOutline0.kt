package kr.zalterel.cc.gospel.activity

import android.app.NotificationChannel

/**
 * Static wrappers; the three-argument m builds a NotificationChannel and the no-argument m does
 * nothing.
 */
object `GospelList$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(s: String, sequence: CharSequence, i: Int): NotificationChannel = NotificationChannel(s, sequence, i)

    @JvmStatic
    fun m() {}
}
