/*
 * Manages two kinds of ads: a custom ad catalog kept as JSON in preferences, and one AdMob native
 * ad shown inside a container view. setAdCuration stores an AdBaseVO as JSON; isCustomAd and
 * getCustomAd each parse that JSON again and act on the type constant passed in. callBanner builds
 * a fresh container and starts a native ad load, and the load callback binds the ad into
 * mAdMobView and attaches it to that container. Callers read the container through layout and
 * check isAd. Destroy sets a flag that the load callbacks check before changing any state.
 */
package kr.zalterel.cc.gospel.banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import java.util.Random
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.log.Dlog
import kr.zalterel.cc.gospel.util.SharedPreferences
import kr.zalterel.cc.gospel.vo.AdBaseVO
import kr.zalterel.cc.gospel.vo.AdItemVO

class AdManager(val mContext: Context) {

    /**
     * True only once a native ad has loaded for the current callBanner request; a reset or a
     * failed load leaves it false.
     */
    private var mIsAdMob = false
    private var mAdMobView: NativeAdView? = null

    private var isDestroy = false

    private val inflater: LayoutInflater
    private val mGson: Gson = Gson()
    private val pref: SharedPreferences
    /**
     * Replaced on every callBanner, so a caller still holding an older container never receives
     * later ads.
     */
    private var mLinearLayout: LinearLayout? = null

    val isAd: Boolean
        get() = mIsAdMob

    val layout: View?
        get() = mLinearLayout

    init {
        pref = SharedPreferences.getInstance(mContext)
        inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * A null argument leaves the stored catalog as it was rather than clearing it.
     */
    fun setAdCuration(mAdBase: AdBaseVO?) {
        if (mAdBase != null) {
            pref.ADCuration = mGson.toJson(mAdBase)
        }
    }

    /**
     * Returns false when nothing is stored, the type is disabled, its percent is 0, or the type is
     * unknown. Otherwise the stored percent is compared against a roll of 0..99.
     */
    fun isCustomAd(type: Int): Boolean {
        val adjson = pref.ADCuration
        if (TextUtils.isEmpty(adjson)) {
            return false
        }

        val vo = mGson.fromJson(adjson, AdBaseVO::class.java)
        // Because the test is percent > roll, percent 30 succeeds on rolls 0–29, so about 30 calls
        // in 100. A percent of 100 or more always succeeds.
        val random = Random().nextInt(100)
        when (type) {
            TYPE_INTERSTITIAL -> {
                if (!vo.isInterstitialAD) return false
                if (vo.percentInterstitialAD == 0) return false
                if (vo.percentInterstitialAD > random) {
                    return true
                }
            }
            TYPE_BANNER -> {
                if (!vo.isBannerAD) return false
                if (vo.percentBannerAD == 0) return false
                if (vo.percentBannerAD > random) {
                    return true
                }
            }
        }
        return false
    }



    /**
     * Does not check the enabled flags or percentages; it only picks an item. It returns null for
     * empty stored JSON, a null or empty list, or an unknown type.
     */
    fun getCustomAd(type: Int): AdItemVO? {
        val json: String = pref.ADCuration
        if (TextUtils.isEmpty(json)) return null


        val base: AdBaseVO = mGson.fromJson<AdBaseVO>(json, AdBaseVO::class.java)
        return when (type) {
            TYPE_INTERSTITIAL -> {
                randomAdItem(getInterstitialAD(base))
            }
            TYPE_BANNER -> {
                randomAdItem(getBannerAD(base))
            }
            else -> null
        }
    }

    /**
     * Uniform pick; for example, a list of 3 gives each item index 0, 1 or 2 with equal chance.
     */
    private fun randomAdItem(adList: ArrayList<AdItemVO>?): AdItemVO? {
        if (adList == null || adList.size == 0) return null
        return if (adList.size == 1) {
            adList[0]
        } else {
            adList[Random().nextInt(adList.size)]
        }
    }

    /**
     * An empty list is mapped to null, so randomAdItem's single null check covers both cases.
     */
    private fun getInterstitialAD(mAdBase: AdBaseVO): ArrayList<AdItemVO>? {
        return if (mAdBase.interstitialADList != null && mAdBase.interstitialADList.size > 0)
            mAdBase.interstitialADList
        else null
    }

    private fun getBannerAD(mAdBase: AdBaseVO): ArrayList<AdItemVO>? {
        return if (mAdBase.bannerADList != null && mAdBase.bannerADList.size > 0) mAdBase.bannerADList
        else null
    }

    fun callBanner() {
        // Reset so isAd reads false until this request delivers an ad, and so the ad is kept
        // even after an earlier Destroy.
        mIsAdMob = false
        isDestroy = false

        // A new container is made per request, so setAddView only ever fills the layout returned
        // after this call.
        mLinearLayout = LinearLayout(mContext)
        mLinearLayout?.gravity = Gravity.CENTER
        val linearParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mLinearLayout?.orientation = LinearLayout.VERTICAL
        mLinearLayout?.layoutParams = linearParam

        setAdMob()
    }

    fun Destroy() {
        // Set before destroying the view so late load callbacks return without touching it. The
        // next callBanner clears it.
        isDestroy = true
        mAdMobView?.destroy()
    }

    @SuppressLint("InflateParams")
    private fun setAdMob() {

        // Inflated without a parent; it is attached later to mLinearLayout in setAddView. The one
        // it replaces is destroyed first.
        mAdMobView?.destroy()
        mAdMobView = inflater.inflate(R.layout.view_ending_ad, null) as NativeAdView

        val adRequest = AdRequest.Builder().build()

        val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()


        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()


        // The ad unit id comes from a string resource.
        val builder = AdLoader.Builder(mContext, mContext.getString(R.string.native_ad_unit_id))

        builder.forNativeAd(OnNativeAdLoadedListener { unifiedNativeAd ->
            if (isDestroy) return@OnNativeAdLoadedListener

            Dlog.d("AdMob onUnifiedNativeAdLoaded")

            // Set before setAddView, which attaches the ad view only while this flag is true.
            mIsAdMob = true
            // Asset views are looked up in the inflated layout, which must contain these ids. The
            // headline, body and call-to-action views are cast to TextView below.
            mAdMobView?.mediaView = mAdMobView?.findViewById(R.id.ad_media)
            mAdMobView?.headlineView = mAdMobView?.findViewById(R.id.ad_headline)
            mAdMobView?.bodyView = mAdMobView?.findViewById(R.id.ad_body)
            mAdMobView?.callToActionView = mAdMobView?.findViewById(R.id.ad_call_to_action)
            (mAdMobView?.headlineView as TextView).text = unifiedNativeAd.headline?.trim()
            // A missing body hides its view, so text left from an earlier ad cannot show.
            if (unifiedNativeAd.body == null) {
                mAdMobView?.bodyView?.visibility = View.GONE
            } else {
                mAdMobView?.bodyView?.visibility = View.VISIBLE
                (mAdMobView?.bodyView as TextView).text = unifiedNativeAd.body?.trim()
            }
            if (unifiedNativeAd.callToAction == null) {
                mAdMobView?.callToActionView?.visibility = View.GONE
            } else {
                mAdMobView?.callToActionView?.visibility = View.VISIBLE
                (mAdMobView?.callToActionView as TextView).text = unifiedNativeAd.callToAction
            }
            // Called after the asset views are assigned and filled, so the ad is tied to the views
            // just bound.
            mAdMobView?.setNativeAd(unifiedNativeAd)
            setAddView()
        })

        builder.withAdListener(object : AdListener() {

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // After Destroy, the failure is ignored. Otherwise the flag goes false and the
                // container stays empty.
                if (isDestroy) return
                Dlog.d("AdMob onAdFailedToLoad $loadAdError")
                mIsAdMob = false
            }

            // The opened, closed and clicked callbacks only log; they change no state.
            override fun onAdOpened() {
                super.onAdOpened()
                Dlog.d("AdMob onAdOpened")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                Dlog.d("AdMob onAdClosed")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                Dlog.d("AdMob onAdClicked")
            }
        })
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.build()
        adLoader.loadAd(adRequest)
    }


    private fun setAddView() {
        // Clears the container first, so it ends up holding at most the one ad view.
        mLinearLayout?.removeAllViews()
        if (mIsAdMob) {
            // The white background is applied only when an ad is attached; an empty container
            // keeps its default.
            mLinearLayout?.setBackgroundColor(Color.WHITE)
            mLinearLayout?.addView(mAdMobView)
        }
    }


    companion object {
        /**
         * Pass these values to isCustomAd and getCustomAd; any other value yields false or null.
         */
        const val TYPE_INTERSTITIAL = 1
        const val TYPE_BANNER = 2

        private var instance: AdManager? = null
        /**
         * The instance is created on the first call and reused afterwards; later calls ignore
         * their context argument.
         */
        fun getInstance(context: Context): AdManager {
            if (instance == null) {
                instance = AdManager(context)
            }
            return instance!!
        }
    }

}
