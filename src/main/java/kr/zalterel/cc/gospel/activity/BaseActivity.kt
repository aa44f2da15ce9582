/*
 * Base screen that other activities extend: it builds a shared layout with a side drawer and a
 * stub frame for the subclass content, plays enter and exit animations, and runs a chain of banner
 * ad networks inside the adView_google container. The order of calls is onCreate, then setContent
 * to inflate the screen and wire the drawer, then optionally setAdView to start the ads. The ad
 * chain goes Adlib, then Google, then Cauly, coordinated by the isAD and tryAD flags and a delayed
 * watchdog message. Drawer menu clicks only record a code in menuPosition, and the action runs
 * when the drawer finishes closing.
 */
package kr.zalterel.cc.gospel.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyAdView
import com.fsn.cauly.CaulyAdViewListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.mocoplex.adlib.AdlibManager

import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.databinding.ActivityBaseBinding
import kr.zalterel.cc.gospel.databinding.ViewDrawerBinding
import kr.zalterel.cc.gospel.log.Dlog
import kr.zalterel.cc.gospel.net.tool.ApiCall
import kr.zalterel.cc.gospel.util.CommonUtil
import kr.zalterel.cc.gospel.util.SharedPreferences
import kr.zalterel.cc.gospel.util.TransitionHelper

open class BaseActivity : AppCompatActivity(), View.OnClickListener {
    protected lateinit var mActivity: Activity
    protected var mAlertDialog: AlertDialog? = null
    protected lateinit var pref: SharedPreferences
    private lateinit var binding: ActivityBaseBinding
    private lateinit var bindingDrawer: ViewDrawerBinding

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private var adView: AdView? = null
    private var mAdlibManager: AdlibManager? = null
    private var caulyAdView: CaulyAdView? = null
    private var adView_google: LinearLayout? = null
    /**
     * True once a banner has been shown or the chain has moved on to Google; after that, late
     * Adlib results are ignored so they cannot replace the banner or start a second fallback.
     */
    private var isAD = false
    /**
     * Whether the watchdog has already retried Adlib once in the current chain; the next timeout
     * gives up on Adlib.
     */
    private var tryAD = false
    /**
     * Pending drawer action: 0 none, 101 share, 102 store. It is set by onClick and read in
     * onDrawerClosed.
     */
    private var menuPosition = 0

    /**
     * Watchdog for Adlib. setAdlib posts message 1 after 1500 ms, and any Adlib callback removes
     * it. With no reply at 1.5 s it retries Adlib and posts again; with no reply at 3.0 s it sets
     * isAD and switches to Google.
     */
    private val handlerAdlib: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!isAD) {
                if (!tryAD) {
                    Dlog.i("Adlib Try_AD")
                    tryAD = true
                    this@BaseActivity.setAdlib()
                } else {
                    Dlog.i("Adlib Fail_AD")
                    isAD = true
                    this@BaseActivity.setAdGoogle()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseBinding.inflate(layoutInflater)
        // The drawer binding is bound from the navigation view's root view, so the menu views are
        // looked up in that tree.
        bindingDrawer = ViewDrawerBinding.bind(binding.baseNavigation.rootView)
        setContentView(binding.root)
        mActivity = this
        pref = SharedPreferences.getInstance(mActivity)
        firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)

        // Subclasses can change the animations through onGetTransition; the start pair is used
        // here and the end pair in finish.
        val transitionHelper: TransitionHelper = onGetTransition()
        overridePendingTransition(transitionHelper.startEnter, transitionHelper.startExit)
    }

    override fun onResume() {
        super.onResume()
        mAdlibManager?.onResume(mActivity)
    }

    override fun onPause() {
        super.onPause()
        mAdlibManager?.onPause(mActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        adView?.destroy()
        mAdlibManager?.onDestroy(mActivity)
        // Dropping the pending timeout stops it from starting Adlib or Google after the screen is
        // gone.
        handlerAdlib.removeMessages(1)
    }

    override fun finish() {
        super.finish()
        val transitionHelper: TransitionHelper = onGetTransition()
        // This runs after super.finish so the closing animation replaces the default one.
        overridePendingTransition(transitionHelper.endEnter, transitionHelper.endExit)
    }

    override fun onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        if (binding.baseDrawer != null && binding.baseDrawer.isDrawerOpen(GravityCompat.START)) {
            closeMenu()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Inflates the subclass layout into the ViewStub frame. A ViewStub can inflate only once, so
     * this should be called once per activity.
     */
    open fun setContent(layoutResID: Int) {
        binding.baseFrame.setLayoutResource(layoutResID)
        binding.baseFrame.inflate()

        // Team and Search screens keep the drawer locked shut and get no menu listeners.
        if (mActivity is TeamActivity || mActivity is SearchActivity) { //팀,검색 Activity 메뉴 닫기
            binding.baseDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            setMenu()
            binding.baseDrawer.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(view: View, v: Float) {
                }

                override fun onDrawerOpened(view: View) {
                    // Clearing the code on open means closing by swipe or back does nothing; only
                    // a menu click sets an action before the close.
                    menuPosition = 0
                }

                override fun onDrawerClosed(view: View) {
                    // The action runs after the close animation ends, so the share sheet or store
                    // opens over a settled screen.
                    when (menuPosition) {
                        //share
                        101 -> {
                            val sendIntent = Intent()
                            sendIntent.setAction(Intent.ACTION_SEND)
                            sendIntent.setType("text/plain")
                            sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name))
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                            val string = getString(R.string.base_share)
                            // The package name is formatted into the share text, so the message
                            // can point at this app.
                            val shareMessage = String.format(string, packageName)
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                            startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)))
                        }

                        //store
                        102 -> {
                            val appPackageName = packageName
                            // The market scheme opens the store app. If no activity handles it,
                            // ActivityNotFoundException falls back to the web page for the same
                            // package.
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                            } catch (e: ActivityNotFoundException) {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                            }
                        }
                    }
                }

                override fun onDrawerStateChanged(i: Int) {

                }
            })
        }
    }

    protected open fun onGetTransition(): TransitionHelper {
        return TransitionHelper.default
    }

    /**
     * 광고
     */
    protected open fun setAdView() {
        // With no connection no ad is requested and the container is left as it was.
        if (!CommonUtil.isConnected(mActivity)) {
            return
        }
        // When called again, the previous Google banner is destroyed and the container hidden
        // before a new chain starts in the same container. Each chain starts with clear flags.
        if (adView_google != null) {
            // A repeat call destroys the previous Google banner and hides the container before a
            // new chain reuses it.
            adView?.destroy()
            adView_google?.visibility = View.GONE
        }
        isAD = false
        tryAD = false
        adView_google = findViewById(R.id.adView_google)
        // When caulyReview is set, Cauly is used directly and Adlib and Google are skipped.
        if (pref.caulyReview) {
            setCauly()
        } else {
            setAdlib()
        }
    }

    private fun setAdGoogle() {
        adView = AdView(mActivity)
        adView!!.setAdSize(AdSize.BANNER)
        // The Google ad unit is chosen by the concrete screen type.
        if (mActivity is MainActivity) {
            adView!!.setAdUnitId(getString(R.string.banner_ad_unit_id_list))
        } else if (mActivity is TeamActivity) {
            adView!!.setAdUnitId(getString(R.string.banner_ad_unit_id_team))
        } else if (mActivity is SearchActivity) {
            adView!!.setAdUnitId(getString(R.string.banner_ad_unit_id_search))
        }
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
        adView!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                //광고창이 닫힐 때
                Dlog.i("onAdClosed")
            }

            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                //광고 불러오기가 실패했을 때
                Dlog.i("onAdFailedToLoad")
                // A Google failure hands over to Cauly, the last network; a Cauly failure is only
                // logged.
                setCauly()
            }

            override fun onAdOpened() {
                //광고를 클릭해서 새 창이 열렸을 때
                Dlog.i("onAdOpened")
            }

            override fun onAdLoaded() {
                //광고를 불러왔을 때
                Dlog.i("onAdLoaded")
                // The container is emptied first so it holds only this banner, then it is shown.
                adView_google?.removeAllViews()
                adView_google?.addView(adView!!)
                adView_google?.visibility = View.VISIBLE
            }
        }
    }

    private fun setAdlib() {
        // The watchdog retry calls this again, so any earlier manager is torn down before a new
        // one is made.
        mAdlibManager?.onDestroy(mActivity)
        mAdlibManager = AdlibManager(getString(R.string.adlib_id)) //초기화
        mAdlibManager!!.onCreate(this) //페이지로딩
        // Requests a 320 by 50 banner. Results arrive on a main-thread handler as codes in
        // msg.what: 1 success, 2 click, -1 error, -2 failure.
        mAdlibManager!!.requestDynamicBannerView(320, 50, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                try {
                    // Any reply from Adlib means it answered in time, so the timeout is cancelled.
                    handlerAdlib.removeMessages(1)
                    when (msg.what) {
                        //배너 수신 성공
                        1 -> {
                            Dlog.i("Adlib DID_SUCCEED")
                            // The guard stops a success that arrives after fallback to Google from
                            // overwriting the Google banner.
                            if (!isAD) {
                                isAD = true
                                adView_google?.removeAllViews()
                                adView_google?.addView(msg.obj as View)
                                adView_google?.visibility = View.VISIBLE
                            }
                        }

                        //배너 실패
                        -2 -> {
                            Dlog.i("Adlib BANNER_FAILED")
                            if (!isAD) {
                                isAD = true
                                setAdGoogle()
                            }
                        }

                        //오류
                        -1 -> {
                            Dlog.i("Adlib DID_ERROR " + msg.obj)
                            if (!isAD) {
                                isAD = true
                                setAdGoogle()
                            }
                        }

                        //배너 클릭한 경우
                        2 -> {
                            Dlog.i("Adlib DID_CLICK")
                            // A click marks the chain as done without starting any fallback.
                            isAD = true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    isAD = true
                    setAdGoogle()
                }
            }
        })
        // Arms the 1.5 s watchdog for this attempt.
        handlerAdlib.sendEmptyMessageDelayed(1, 1500)
    }

    /**
     * The Cauly view is added to the container at once, but the container is only made visible
     * when a chargeable ad arrives. If setAdView hid it earlier, it stays hidden otherwise.
     */
    private fun setCauly() {
        val adInfo = CaulyAdInfoBuilder(getString(R.string.cauly_id))
            .effect("BottomSlide")
            .bannerHeight("Fixed")
            .build()
        caulyAdView = CaulyAdView(mActivity)
        caulyAdView!!.setAdInfo(adInfo)
        caulyAdView!!.setAdViewListener(object : CaulyAdViewListener {
            override fun onReceiveAd(adView: CaulyAdView, isChargeableAd: Boolean) {
                Dlog.i("Cauly onReceiveAd $isChargeableAd")
                if (isChargeableAd) {
                    adView_google?.visibility = View.VISIBLE
                }
            }
            override fun onFailedToReceiveAd(adView: CaulyAdView, errorCode: Int, errorMsg: String?) {
                Dlog.i("Cauly onFailedToReceiveAd $errorCode $errorMsg")
            }

            override fun onShowLandingScreen(adView: CaulyAdView) {
                Dlog.i("Cauly onShowLandingScreen")
            }
            override fun onCloseLandingScreen(adView: CaulyAdView) {
                Dlog.i("Cauly onCloseLandingScreen")
            }
            override fun onClickAd(caulyAdView: CaulyAdView) {
                Dlog.i("Cauly onClickAd")
            }
        })
        adView_google?.removeAllViews()
        adView_google?.addView(caulyAdView!!)
    }

    /**
     * 메뉴
     */
    fun setMenu() {
        bindingDrawer.menu01.setOnClickListener(this)
        bindingDrawer.menu02.setOnClickListener(this)
    }

    /**
     * Clicks only store the action code and close the drawer; onDrawerClosed carries out the
     * action.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id == bindingDrawer.menu01.id) {
            menuPosition = 101
            closeMenu()
        } else if (id == bindingDrawer.menu02.id) {
            menuPosition = 102
            closeMenu()
        }
    }

    open fun openMenu() {
        binding.baseDrawer.openDrawer(binding.baseNavigation)
    }

    open fun closeMenu() {
        binding.baseDrawer.closeDrawer(binding.baseNavigation)
    }

    /**
     * 유튜브 재생 팝업
     */
    open fun youtubePlayCheck() {
        // Once the user has ticked the box in the dialog, later calls open the player directly
        // without asking.
        if (pref.youtubePopupCheck) {
            val intent = Intent(mActivity, YoutubeActivity::class.java)
            mActivity.startActivity(intent)
        } else {
            // Any earlier dialog is dismissed before its reference is replaced, so it is not left
            // on screen.
            dismissAlertDialog()
            val builder: AlertDialog.Builder = AlertDialog.Builder(mActivity)
            val view: View = LayoutInflater.from(mActivity).inflate(R.layout.dialog_popup, null)
            val title = view.findViewById<TextView>(R.id.popup_title)
            val checkBox = view.findViewById<CheckBox>(R.id.popup_checkbox)
            val ok = view.findViewById<TextView>(R.id.popup_ok)
            title.text = getString(R.string.popup_youtube_play_message)
            checkBox.text = getString(R.string.popup_youtube_check)
            ok.text = getString(R.string.popup_youtube_play)
            ok.setOnClickListener {
                // The checkbox state is saved before leaving, and it decides whether the next call
                // skips this dialog.
                pref.youtubePopupCheck = checkBox.isChecked
                dismissAlertDialog()
                val intent = Intent(mActivity, YoutubeActivity::class.java)
                mActivity.startActivity(intent)
            }
            builder.setView(view)
            mAlertDialog = builder.create()
            showAlertDialog()
        }
    }

    protected fun showAlertDialog() {
        if (mAlertDialog != null) {
            // Showing a dialog for a finishing activity can fail with a bad window token, so the
            // dialog is not shown then.
            if (mActivity.isFinishing) {
                Dlog.e("activity is null or finishing")
                return
            }
            mAlertDialog!!.show()
        }
    }

    protected fun dismissAlertDialog() {
        mAlertDialog?.dismiss()
    }

    protected fun clearApi(call: ApiCall<*>?) {
        call?.cancel()
    }

    /**
     * Logs an analytics event with the error text and video id as parameters error_log and
     * youtube_id.
     */
    fun sendGA(event: String, errorMessage: String, youtubeId: String) {
        val bundle = Bundle()
        bundle.putString("error_log", errorMessage)
        bundle.putString("youtube_id", youtubeId)
        firebaseAnalytics.logEvent(event, bundle)
    }

    fun sendGA(event: String) {
        // The bundle is empty, so only the event name is recorded.
        val bundle = Bundle()
        firebaseAnalytics.logEvent(event, bundle)
    }

    /**
     * Android 15(API 35) 이상에서 시스템 바 인셋을 패딩과 상태바 배경 높이에 반영
     */
    fun setWindow(decorView: View, statusBarBg: View?) {
        // Only on API 35 and above; on older versions no insets listener is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
                val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The top padding stays 0. The top inset sizes statusBarBg instead, so that view
                // fills the area behind the status bar. For example, insets of left 0, top 63,
                // right 0, bottom 48 give padding (0, 0, 0, 48) and a bar height of 63.
                v.setPadding(innerPadding.left, 0, innerPadding.right, innerPadding.bottom)
                if (innerPadding.top > 0 && statusBarBg != null) {
                    val layoutParams = statusBarBg.layoutParams
                    layoutParams.height = innerPadding.top
                    statusBarBg.layoutParams = layoutParams
                }
                // The insets are returned unchanged, so child views still receive them.
                insets
            }
        }
    }
}
