/*
 * Runs the launch screen, where a chain of startup checks and a chain of interstitial ad attempts
 * proceed side by side and the app moves on only once both have settled. The checks run through
 * Preprocessor: its onCompleted sets isPre, and its onInterrupt sends a stopped check to the
 * permission screen or to a dialog that closes the app. The ad side first asks the consent SDK for
 * an update and may show a form, then tries Adlib with one timed retry, falls back to AdMob, and
 * from there to Cauly; setting isAD marks the ad side as settled. goMain is called from many
 * callbacks and starts the next screen only when both flags are true.
 */
package kr.zalterel.cc.gospel.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyInterstitialAd
import com.fsn.cauly.CaulyInterstitialAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.messaging.FirebaseMessaging
import com.mocoplex.adlib.AdlibManager

import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.databinding.ActivityIntroBinding
import kr.zalterel.cc.gospel.log.Dlog
import kr.zalterel.cc.gospel.processor.Precondition
import kr.zalterel.cc.gospel.processor.Preconditions
import kr.zalterel.cc.gospel.processor.Preprocessor
import kr.zalterel.cc.gospel.util.RecycleUtils
import kr.zalterel.cc.gospel.util.TransitionHelper

class IntroActivity : BaseActivity(), Preprocessor.onStateListener {

    /**
     * Request code for PermActivity; onActivityResult acts only on results that carry it.
     */
    val PERM_REQUESTCODE = 100

    private lateinit var binding: ActivityIntroBinding

    /**
     * Step to resume after PermActivity returns; it is set from the permission check's next() in
     * onInterrupt and read in onActivityResult.
     */
    var nextStep: Precondition? = null

    lateinit var mPreprocessor : Preprocessor

    /**
     * Assigned only in onAdLoaded; because it is lateinit, reading it before then throws.
     */
    lateinit var interstitial: InterstitialAd

    lateinit var mConsentInformation: ConsentInformation

    /**
     * isAD becomes true once the ad chain should stop trying Adlib, whether an ad was shown,
     * clicked or handed to a fallback; isPre becomes true when Preprocessor completes. goMain
     * needs both.
     */
    private var isAD : Boolean = false
    private var isPre : Boolean = false

    /**
     * Created lazily in setAdlib and kept, so a retry reuses the same manager; its lifecycle calls
     * are forwarded from onResume, onPause and onDestroy.
     */
    private var mAdlibManager: AdlibManager? = null
    private var tryAD : Boolean = false // Adlib 시도 여부

    private var mCaulyInterstitialAd: CaulyInterstitialAd? = null

    /**
     * Timeout for Adlib: message 1 is posted 1500 ms after each Adlib request and removed as soon
     * as Adlib answers. For example, a request at 0 ms with no answer by 1500 ms sets tryAD and
     * requests again; if that is still silent at 3000 ms, isAD is set and AdMob is tried.
     */
    private val handlerAdlib = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!isAD) {
                if (!tryAD) {
                    Dlog.i("Adlib Try_AD")
                    tryAD = true
                    setAdlib()
                } else {
                    Dlog.i("Adlib Fail_AD")
                    isAD = true
                    setAd()
                }
            }
        }
    }

    companion object {
        /**
         * Builds a launcher-style intent with FLAG_ACTIVITY_NEW_TASK, so it can be started from a
         * context that is not an activity.
         */
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, IntroActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setWindow(binding.root, null)

        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.subscribeToTopic("ccgospel_android")

        MobileAds.initialize(this@IntroActivity) {}

        Dlog.i("Preprocessor Start")

        // Checks are added as permission, network, version, DB. onCompleted sets isPre, and
        // onInterrupt handles a check that stops the run.
        mPreprocessor =  Preprocessor(this@IntroActivity, this@IntroActivity)
        mPreprocessor.addCond(Preconditions.C_PERM())
        mPreprocessor.addCond(Preconditions.C_NETWORK())
        mPreprocessor.addCond(Preconditions.C_VERCHK(pref))
        mPreprocessor.addCond(Preconditions.C_DBCHK(pref))
        // Starts the checks; their results come back through this activity's onInterrupt,
        // onAbnormalError and onCompleted.
        mPreprocessor.process()

        // The close button over the Adlib view leaves the intro; goMain hides the view but
        // navigates only if the checks are also done.
        binding.introAdviewBackBtn.setOnClickListener {
            goMain()
        }

        // 디버그 설정은 생성만 되고 요청 파라미터에는 적용되지 않음
        val debugSettings = ConsentDebugSettings.Builder(this@IntroActivity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("44873D35C9E84F5FA49FAB00A0DB6BFD")
            .build()

        val params = ConsentRequestParameters.Builder()
            .build()

        mConsentInformation = UserMessagingPlatform.getConsentInformation(this@IntroActivity)
        // Both the success and the failure path end in setAdlib, directly or through loadForm, so
        // ads are still attempted when consent info cannot be fetched.
        mConsentInformation.requestConsentInfoUpdate(
            this@IntroActivity,
            params,
            {
                // GDPR 요청 성공 시
                Dlog.i("requestConsentInfoUpdate ${mConsentInformation.isConsentFormAvailable}")

                if (mConsentInformation.isConsentFormAvailable) { // 동의 폼을 사용할 수 있어야 함.
                    loadForm()
                } else {
                    setAdlib()
                }
            },
            { formError ->
                // GDPR 요청 실패 시
                Dlog.i("formError ${formError.errorCode}, ${formError.message}")
                setAdlib()
            }
        )
    }

    // GDPR 사용 시작
    private fun loadForm() {
        // Shows the consent form if required, and every branch of the callback ends in setAdlib.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            this@IntroActivity
        ) { loadAndShowError ->
            Dlog.i("loadAndShowConsentFormIfRequired ${mConsentInformation.privacyOptionsRequirementStatus}")
            if (loadAndShowError != null) {
                // 폼을 얻지 못함.
                Dlog.i("loadAndShowConsentFormIfRequired loadAndShowError ${loadAndShowError.errorCode}, ${loadAndShowError.message}")
                setAdlib()
                return@loadAndShowConsentFormIfRequired
            }

            // OK, 폼을 얻었음. 또는 폼을 사용할 수 없음
            if (pref.ADmobGDPR >= 5) {
                Handler(Looper.getMainLooper()).postDelayed({
                    UserMessagingPlatform.showPrivacyOptionsForm(this@IntroActivity) { formError ->
                        Dlog.i("showPrivacyOptionsForm")
                        if (formError != null) {
                            // 폼을 얻지 못함.
                            Dlog.i("showPrivacyOptionsForm formError ${formError.errorCode}, ${formError.message}")
                        } else {
                            // OK
                            pref.ADmobGDPR = 0
                        }
                        setAdlib()
                    }
                }, 1000)
            } else {
                setAdlib()
            }
        }
    }

    // 애드몹
    private fun setAd() {
        // Reached only as a fallback from Adlib (an error, a failed banner, an exception or a
        // second timeout), so isAD is already true here.
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this@IntroActivity, getString(R.string.interstitial_ad_unit_id), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    Dlog.i("onAdLoaded")
                    // A successful load clears the failure count that drives the privacy options
                    // form in loadForm.
                    pref.ADmobGDPR = 0
                    interstitial = ad
                    isAD = true

                    interstitial.fullScreenContentCallback = object: FullScreenContentCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            Dlog.i("onAdClicked")
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            Dlog.i("onAdDismissedFullScreenContent")
                            goMain()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            Dlog.i("onAdFailedToShowFullScreenContent $adError")
                            goMain()
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            Dlog.i("onAdImpression")
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            Dlog.i("onAdShowedFullScreenContent")
                        }
                    }

                    // Shown at once after loading; leaving the ad, by dismissing it or by a
                    // failure to show, is what calls goMain.
                    interstitial.show(this@IntroActivity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    Dlog.i("onAdFailedToLoad $error")
                    // Adds one to the failure count, then hands off to Cauly as the last fallback.
                    pref.ADmobGDPR = pref.ADmobGDPR + 1
                    setCauly()
                }
            }
        )
    }

    // 애드립
    private fun setAdlib() {
        // When ADFirst is off, the whole ad chain is skipped and the intro waits only for the
        // checks.
        if (!pref.ADFirst) {
            isAD = true
            goMain()
            return
        }

        // Created only on the first call, so the timeout retry reuses the existing manager.
        if (mAdlibManager == null) {
            mAdlibManager = AdlibManager(getString(R.string.adlib_id))
            mAdlibManager?.onCreate(mActivity)
        }

        mAdlibManager?.requestDynamicIntersView(320, 480, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                try {
                    // Any Adlib answer cancels the pending timeout first, so a late timer cannot
                    // start a retry or a fallback after Adlib has responded.
                    handlerAdlib.removeMessages(1)

                    when (msg.what) {
                        1 -> { // 성공
                            Dlog.i("Adlib DID_SUCCEED")
                            // A success that arrives after the ad side has settled, for example
                            // after a timeout already fell back to AdMob, is not added over it.
                            if (!isAD) {
                                isAD = true
                                binding.introAdview?.addView(msg.obj as View)
                                binding.introAdview?.visibility = View.VISIBLE
                                // Puts the close button above the newly added ad view so it stays
                                // tappable.
                                binding.introAdviewBackBtn.bringToFront()
                            }
                        }
                        2 -> { // 밖으로 나감
                            Dlog.i("Adlib DID_CLICK")
                            // A click settles the ad side, so a later goMain can proceed once the
                            // checks are done.
                            isAD = true
                        }
                        -1 -> { // 에러
                            Dlog.i("Adlib DID_ERROR ${msg.obj}")
                            if (!isAD) {
                                isAD = true
                                setAd()
                            }
                        }
                        -2 -> { // 배너 얻기 실패
                            Dlog.i("Adlib BANNER_FAILED")
                            if (!isAD) {
                                isAD = true
                                setAd()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while handling the answer, such as msg.obj not being a View
                    // for the cast, also falls back to AdMob.
                    e.printStackTrace()
                    isAD = true
                    setAd()
                }
            }
        })

        // Arms the timeout that handlerAdlib acts on if Adlib stays silent.
        handlerAdlib.sendEmptyMessageDelayed(1, 1500)
    }

    // 카울리
    private fun setCauly() {
        // Every outcome except a click ends in goMain; that call is reached with isAD already
        // true.
        val adInfo = CaulyAdInfoBuilder(getString(R.string.cauly_id)).build()
        mCaulyInterstitialAd = CaulyInterstitialAd()
        mCaulyInterstitialAd?.setAdInfo(adInfo)
        mCaulyInterstitialAd?.setInterstialAdListener(object : CaulyInterstitialAdListener{
            override fun onReceiveInterstitialAd(ad: CaulyInterstitialAd?, isChargeableAd: Boolean) {
                Dlog.i("Cauly onReceiveInterstitialAd $isChargeableAd")
                // Only chargeable ads are shown; any other moves on as a failure does.
                if (isChargeableAd) {
                    ad?.show()
                } else {
                    goMain()
                }
            }

            override fun onFailedToReceiveInterstitialAd(
                ad: CaulyInterstitialAd?,
                errorCode: Int,
                errorMsg: String?
            ) {
                Dlog.i("Cauly onFailedToReceiveInterstitialAd $errorCode $errorMsg")
                goMain()
            }

            override fun onClosedInterstitialAd(ad: CaulyInterstitialAd?) {
                Dlog.i("Cauly onClosedInterstitialAd")
                goMain()
            }

            override fun onLeaveInterstitialAd(ad: CaulyInterstitialAd?) {
                Dlog.i("Cauly onLeaveInterstitialAd")
                goMain()
            }

            override fun onClickInterstitialAd(ad: CaulyInterstitialAd?) {
                Dlog.i("Cauly onClickInterstitialAd")
            }
        })

        mCaulyInterstitialAd?.requestInterstitialAd(mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored here.
        if (requestCode == PERM_REQUESTCODE) {
            val step = nextStep
            // If the permission screen was not accepted, or there is no step to resume, the intro
            // finishes instead of continuing the checks.
            if (resultCode == RESULT_OK && step != null) {
                mPreprocessor.nextStep(step)
            } else {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mAdlibManager?.onResume(mActivity) // 액티비티 리줌 시 호출
    }

    override fun onPause() {
        super.onPause()
        mAdlibManager?.onPause(mActivity)  // 액티비티 포즈 시 호출
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdlibManager?.onDestroy(mActivity) // 액티비티 종료 시 호출
        // Cancels a pending Adlib timeout so no retry or AdMob fallback starts after the activity
        // is gone.
        handlerAdlib.removeMessages(1)
        // Stops the check run and dismisses any dialog the checks opened before the view tree is
        // recycled.
        mPreprocessor.stop()
        Preconditions.dismissAlertDialog()
        RecycleUtils.recursiveRecycle(window.decorView)
    }

    override fun onBackPressed() {
        // While the Adlib view is showing, back acts like its close button instead of leaving the
        // activity.
        if (binding.introAdview.visibility == View.VISIBLE) {
            goMain()
            return
        }
        super.onBackPressed()
    }

    override fun onGetTransition(): TransitionHelper {
        return TransitionHelper(R.anim.start_enter, R.anim.start_exit, 0, R.anim.fade_out)
    }

    /**
     * Interruptions that are not manual are only logged. A step is matched by comparing its step()
     * string with the simple names of three condition classes; a step that matches none of them
     * gets nothing beyond the log.
     */
    override fun onInterrupt(step: Precondition, manual: Boolean) {
        Dlog.i("Preprocessor onInterrupt ${step.step()}")
        if (!manual) return

        when(step.step()) {
            Preconditions.PermissionCond::class.java.simpleName -> { // 권한 체크 진행
                // Keeps the following step so onActivityResult can resume the run after the
                // permission screen.
                nextStep = step.next()
                startActivityForResult(Intent(mActivity, PermActivity::class.java), PERM_REQUESTCODE)
            }
            Preconditions.VersionCond::class.java.simpleName -> { // 버전 체크 결과

                dismissAlertDialog()

                // A failed version check shows a dialog that cannot be cancelled and whose only
                // button finishes the activity.
                mAlertDialog = AlertDialog.Builder(this@IntroActivity)
                    .setTitle(getString(R.string.base_noti))
                    .setMessage(getString(R.string.intro_version_message))
                    .setNegativeButton(getString(R.string.base_end)) { dialog, _ ->
                        dialog?.dismiss()
                        finish()
                    }
                    .create().apply {
                        setCancelable(false)
                    }

                showAlertDialog()
            }
            Preconditions.DBCond::class.java.simpleName -> { // DB 체크 결과

                dismissAlertDialog()

                // A failed DB check ends the same way, with its own message.
                mAlertDialog = AlertDialog.Builder(this@IntroActivity)
                    .setTitle(getString(R.string.base_noti))
                    .setMessage(getString(R.string.intro_db_message))
                    .setNegativeButton(getString(R.string.base_end)) { dialog, _ ->
                        dialog?.dismiss()
                        finish()
                    }
                    .create().apply {
                        setCancelable(false)
                    }

                showAlertDialog()
            }
        }
    }

    /**
     * Only logs; nothing navigates from here, so the intro stays open.
     */
    override fun onAbnormalError() {
        Dlog.i("Preprocessor onAbnormalError")
    }

    override fun onCompleted() {
        Dlog.i("Preprocessor onCompleted")

        // isPre is set before goMain, so navigation happens now if the ad side has already
        // settled; otherwise a later ad callback's goMain does it.
        isPre = true
        goMain()
    }

    /**
     * Called from checks, ad callbacks and the back button. It always hides the ad view, but it
     * starts the next screen only when isAD and isPre are both true, so whichever side finishes
     * last triggers it.
     */
    fun goMain() {
        if (binding.introAdview.visibility == View.VISIBLE) {
            binding.introAdview.visibility = View.GONE
        }

        if (isAD && isPre) {
            // A launching intent that carries data opens YoutubeActivity with that URI; otherwise
            // MainActivity opens.
            if (intent.data == null) {
                startActivity(Intent(mActivity, MainActivity::class.java))
            } else {
                startActivity(YoutubeActivity.getIntent(mActivity, intent.data!!))
            }
            finish()
        }
    }
}
