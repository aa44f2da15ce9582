// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it lets the
// app run and answers every request with "no fill", asynchronously on the main looper.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?
) {
    companion object {
        /** The stand-in has no ads of its own: only test code may hand the next loader one. */
        @JvmStatic
        var fill: NativeAd? = null
    }

    fun loadAd(request: AdRequest) {
        MobileAds.post("native") {
            val ad = fill
            if (ad != null && onLoaded != null) {
                fill = null
                onLoaded.onNativeAdLoaded(ad)
                listener?.onAdLoaded()
            } else {
                listener?.onAdFailedToLoad(LoadAdError.noFill())
            }
        }
    }

    class Builder(context: Context, adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(onLoaded, listener)
    }
}
