// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it lets the
// app run and answers every request with "no fill", asynchronously on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adListener: AdListener? = null
    private var adSize: AdSize? = null
    private var adUnitId: String? = null
    private var destroyed = false

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun loadAd(request: AdRequest) {
        MobileAds.post("banner $adUnitId") { if (!destroyed) adListener?.onAdFailedToLoad(LoadAdError.noFill()) }
    }

    fun destroy() {
        destroyed = true
    }
}
