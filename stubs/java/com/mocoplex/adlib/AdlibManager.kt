// Stand-in for the Adlib mediation SDK, which no registry here serves. Requests are answered
// through the caller's Handler, as the SDK does, with msg.what -2 (no ad): 1 would be success
// with the view in obj, -1 an error and 2 a click.
package com.mocoplex.adlib

import android.app.Activity
import android.os.Handler

class AdlibManager(private val appId: String) {
    private var activity: Activity? = null

    fun onCreate(activity: Activity) {
        this.activity = activity
    }

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun onDestroy(activity: Activity) {
        this.activity = null
    }

    fun requestDynamicBannerView(width: Int, height: Int, handler: Handler) = noAd(handler)

    fun requestDynamicIntersView(width: Int, height: Int, handler: Handler) = noAd(handler)

    fun requestAdDialog(handler: Handler) = noAd(handler)

    fun isAvailableAdDialog(): Boolean = false

    /** Never reached while isAvailableAdDialog() is false. */
    fun showAdDialog(close: String, finish: String, title: String) {}

    private fun noAd(handler: Handler) {
        handler.obtainMessage(-2, "no ad").sendToTarget()
    }
}
