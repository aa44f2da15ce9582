// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it lets the
// app run and answers every request with "no fill", asynchronously on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    fun interface OnInitializationCompleteListener {
        fun onInitializationComplete(status: Any)
    }

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        post { listener.onInitializationComplete(Unit) }
    }

    /** Every answer of the stand-in arrives later on the main looper, as the SDK's do. */
    internal fun post(answer: () -> Unit) {
        Handler(Looper.getMainLooper()).post(answer)
    }
}
