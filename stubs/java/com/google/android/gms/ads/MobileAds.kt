// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it lets the
// app run and answers every request with "no fill", asynchronously on the main looper; each
// request is logged under the tag MobileAds.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

object MobileAds {
    fun interface OnInitializationCompleteListener {
        fun onInitializationComplete(status: Any)
    }

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        post { listener.onInitializationComplete(Unit) }
    }

    /** Every answer of the stand-in is logged and arrives later on the main looper, as the SDK's do. */
    internal fun post(request: String = "initialize", answer: () -> Unit) {
        Log.i("MobileAds", request)
        Handler(Looper.getMainLooper()).post(answer)
    }
}
