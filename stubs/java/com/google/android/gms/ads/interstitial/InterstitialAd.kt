// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it lets the
// app run and answers every request with "no fill", asynchronously on the main looper.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

abstract class InterstitialAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    abstract fun show(activity: Activity)

    companion object {
        /** The stand-in has no ads of its own: only test code may hand the next load one. */
        @JvmStatic
        var fill: InterstitialAd? = null

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            MobileAds.post("interstitial $adUnitId") {
                val ad = fill
                fill = null
                if (ad != null) callback.onAdLoaded(ad) else callback.onAdFailedToLoad(LoadAdError.noFill())
            }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
