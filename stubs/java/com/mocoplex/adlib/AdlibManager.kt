// Stand-in for the Adlib mediation SDK, which no registry here serves. Requests are answered
// through the caller's Handler, as the SDK does, with msg.what -2 (no ad): 1 would be success
// with the view in obj, -1 an error and 2 a click. Each request is logged under the tag Adlib.
package com.mocoplex.adlib

import android.app.Activity
import android.os.Handler
import android.util.Log

class AdlibManager(private val appId: String) {
    companion object {
        /** Only test code sets it: requests then wait in [held] for the test to answer them. */
        @JvmStatic
        var hold = false
        val held = mutableListOf<Handler>()
    }

    private var activity: Activity? = null

    fun onCreate(activity: Activity) {
        this.activity = activity
    }

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun onDestroy(activity: Activity) {
        this.activity = null
    }

    fun requestDynamicBannerView(width: Int, height: Int, handler: Handler) = noAd("banner", handler)

    fun requestDynamicIntersView(width: Int, height: Int, handler: Handler) = noAd("interstitial", handler)

    fun requestAdDialog(handler: Handler) = noAd("exit dialog", handler)

    fun isAvailableAdDialog(): Boolean = false

    /** Never reached while isAvailableAdDialog() is false. */
    fun showAdDialog(close: String, finish: String, title: String) {}

    private fun noAd(request: String, handler: Handler) {
        Log.i("Adlib", request)
        if (hold) held += handler else handler.obtainMessage(-2, "no ad").sendToTarget()
    }
}
