// Stand-in for the Cauly ad SDK, which no registry here serves: banners and interstitials ask and
// get "no ad" (unless test code hands one in), asynchronously on the main looper; each request is
// logged under the tag Cauly.
package com.fsn.cauly

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout

private const val NO_AD = 200
private const val NO_AD_MESSAGE = "No Ads"

class CaulyAdInfo internal constructor(val appCode: String, val effect: String?, val bannerHeight: String?)

class CaulyAdInfoBuilder(private val appCode: String) {
    private var effect: String? = null
    private var bannerHeight: String? = null
    fun effect(effect: String) = apply { this.effect = effect }
    fun bannerHeight(height: String) = apply { bannerHeight = height }
    fun build() = CaulyAdInfo(appCode, effect, bannerHeight)
}

interface CaulyAdViewListener {
    fun onReceiveAd(adView: CaulyAdView, isChargeableAd: Boolean)
    fun onFailedToReceiveAd(adView: CaulyAdView, errorCode: Int, errorMsg: String?)
    fun onShowLandingScreen(adView: CaulyAdView)
    fun onCloseLandingScreen(adView: CaulyAdView)
    fun onClickAd(caulyAdView: CaulyAdView)
}

/** Asks for its banner once it is attached to a window, as the SDK's view does. */
class CaulyAdView(context: Context) : FrameLayout(context) {
    private var info: CaulyAdInfo? = null
    private var listener: CaulyAdViewListener? = null

    fun setAdInfo(info: CaulyAdInfo) {
        this.info = info
    }

    fun setAdViewListener(listener: CaulyAdViewListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i("Cauly", "banner")
        post { listener?.onFailedToReceiveAd(this, NO_AD, NO_AD_MESSAGE) }
    }
}

interface CaulyInterstitialAdListener {
    fun onReceiveInterstitialAd(ad: CaulyInterstitialAd?, isChargeableAd: Boolean)
    fun onFailedToReceiveInterstitialAd(ad: CaulyInterstitialAd?, errorCode: Int, errorMsg: String?)
    fun onClosedInterstitialAd(ad: CaulyInterstitialAd?)
    fun onLeaveInterstitialAd(ad: CaulyInterstitialAd?)
    fun onClickInterstitialAd(ad: CaulyInterstitialAd?)
}

class CaulyInterstitialAd {
    companion object {
        /** No ads of its own: only test code may hand the next request one, chargeable or not. */
        @JvmStatic
        var fill: Boolean? = null
    }

    private var info: CaulyAdInfo? = null
    private var listener: CaulyInterstitialAdListener? = null

    fun setAdInfo(info: CaulyAdInfo) {
        this.info = info
    }

    fun setInterstialAdListener(listener: CaulyInterstitialAdListener) {
        this.listener = listener
    }

    fun requestInterstitialAd(activity: Activity) {
        Log.i("Cauly", "interstitial")
        val chargeable = fill
        fill = null
        Handler(Looper.getMainLooper()).post {
            if (chargeable != null) listener?.onReceiveInterstitialAd(this, chargeable)
            else listener?.onFailedToReceiveInterstitialAd(this, NO_AD, NO_AD_MESSAGE)
        }
    }

    /** The stand-in has nothing to show. */
    fun show() {}
}
