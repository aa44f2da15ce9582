/*
 * Main tab screen: it binds four titled tabs to a ViewPager2, sends menu and search taps through
 * onClick, and runs two ad paths. A banner from the shared AdManager is requested at creation, and
 * an Adlib exit-ad dialog is requested up front for later use. The back key shows the Adlib dialog
 * when one is available, otherwise the in-house ExitAdDialog when the banner reports an ad,
 * otherwise it leaves normally. onResume, onPause and onDestroy are forwarded to the AdlibManager.
 * The companion getIntent chooses between this screen and IntroActivity from the state of the
 * local database.
 */
package kr.zalterel.cc.gospel.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mocoplex.adlib.AdlibManager
import java.io.File
import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.adapter.ViewPagerAdapter
import kr.zalterel.cc.gospel.banner.AdManager
import kr.zalterel.cc.gospel.databinding.DialogEndingBinding
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.log.Dlog
import kr.zalterel.cc.gospel.util.CommonUtil
import kr.zalterel.cc.gospel.util.RecycleUtils
import kr.zalterel.cc.gospel.util.TransitionHelper

class MainActivity : BaseActivity() {
    private var mExitAdDialog: ExitAdDialog? = null
    private var mAdlibManager: AdlibManager? = null

    /**
     * Tab titles by pager position (0 to 3); the mediator indexes this list by position, so a page
     * count above four throws IndexOutOfBoundsException.
     */
    private val TAB_NAME = listOf(
        R.string.tab_name1, R.string.tab_name2, R.string.tab_name3, R.string.tab_name4
    )


    private lateinit var main_memu: View
    private lateinit var main_search: View

    private lateinit var main_tablayout: TabLayout
    private lateinit var main_viewpager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_main)

        sendGA(Contants.GA.GOSPEL_MAIN)

        main_memu = findViewById(R.id.main_memu)
        main_search = findViewById(R.id.main_search)
        main_tablayout = findViewById(R.id.main_tablayout)
        main_viewpager = findViewById(R.id.main_viewpager)

        // 이벤트 등록
        main_memu.setOnClickListener(this)
        main_search.setOnClickListener(this)


        main_viewpager.adapter = createCardAdapter() // 뷰페이저 등록
        // With four pages, keeping 3 pages on each side of the current one means every page stays
        // created, whichever tab is shown.
        main_viewpager.offscreenPageLimit = 3        // 미리 로드할 뷰의 수

        TabLayoutMediator(
            main_tablayout, main_viewpager
        ) { tab, position ->
            tab.text = getString(TAB_NAME[position])
        }.attach()

        // mAdManager lives in the companion object, so each new MainActivity replaces the shared
        // one, and only the MainActivity that made it lets it go at destroy.
        mAdManager = AdManager(mActivity)
        mAdManager?.callBanner()
        pref.ADFirst = true

        setAdView()

        setAdlib()

    }

    override fun onResume() {
        super.onResume()
        mAdlibManager?.onResume(mActivity)
    }

    override fun onPause() {
        super.onPause()
        mAdlibManager?.onPause(mActivity)
    }

    override fun onBackPressed() {
        // A missing AdlibManager gives null here, which counts as no Adlib dialog and falls
        // through to the banner check.
        val isCallAdlibAdDialog = mAdlibManager?.isAvailableAdDialog() ?: false
        if (isCallAdlibAdDialog) {
            mAdlibManager?.showAdDialog(
                getString(R.string.base_close),
                getString(R.string.base_app_finish),
                getString(R.string.main_ending_title)
            )
        } else {
            if (mAdManager?.isAd == true) {
                mExitAdDialog = ExitAdDialog(mActivity)
                mExitAdDialog?.show()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mExitAdDialog?.dismiss()
        mAdManager?.Destroy()
        if (mAdManager?.mContext == mActivity) mAdManager = null
        mAdlibManager?.onDestroy(mActivity)
        // 뷰 계층 구조가 참조하는 레퍼런스를 분리한다.
        RecycleUtils.recursiveRecycle(window.decorView)
    }

    override fun onGetTransition(): TransitionHelper {
        return TransitionHelper(R.anim.fade_in, R.anim.fade_out, R.anim.end_enter, R.anim.end_exit)
    }

    /**
     * The BaseActivity handling runs first; only the menu and search ids are handled here, and any
     * other id or a null view is ignored.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.main_memu -> openMenu()
            R.id.main_search -> {
                startActivity(Intent(mActivity, SearchActivity::class.java))
            }

        }
    }

    private fun createCardAdapter(): ViewPagerAdapter {
        return ViewPagerAdapter(this)
    }

    private fun setAdlib() {
        mAdlibManager = AdlibManager(getString(R.string.adlib_id))
        mAdlibManager?.onCreate(mActivity)
        // The handler is tied to the main looper, so results arrive on the UI thread; what -1 is
        // an error with details in obj, 1 is success, and both are only logged.
        mAdlibManager?.requestAdDialog(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                try {
                    when (msg.what) {
                        -1 -> Dlog.i("Adlib Exit DID_ERROR ${msg.obj}")
                        1 -> Dlog.i("Adlib Exit DID_SUCCEED")
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Inner class so the button handler can call the activity's finish(); the first button closes
     * the app and the second calls callBanner again before dismissing.
     */
    private inner class ExitAdDialog(mActivity: Activity) :
        Dialog(mActivity, R.style.Dialog) {

        private lateinit var binding: DialogEndingBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            binding = DialogEndingBinding.inflate(layoutInflater)
            setContentView(binding.root)
            val params: WindowManager.LayoutParams = window!!.attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.attributes = params

            binding.endingMessage.text = context.getString(R.string.main_ending_title)
            binding.endingBtn1.text = context.getText(R.string.base_app_finish)
            binding.endingBtn2.text = context.getText(R.string.base_close)


            binding.endingBtn1.setOnClickListener {
                dismiss()
                finish()
            }
            binding.endingBtn2.setOnClickListener {
                if (mAdManager != null) {
                    mAdManager?.callBanner()
                }
                dismiss()
            }
            // This stops closing by an outside touch, but back still closes the dialog because
            // onBackPressed below calls cancel() itself.
            setCancelable(false)

            if (mAdManager != null) {
                val layout = mAdManager?.layout
                // A View can have only one parent and addView throws IllegalStateException
                // otherwise, so the shared ad layout is first detached from wherever it sits now.
                layout?.parent?.run { (this as ViewGroup).removeView(mAdManager?.layout) }
                val endingAdLayout = binding.endingLayout
                endingAdLayout.addView(layout)
            }
        }

        override fun onBackPressed() {
            if (mAdManager != null) {
                mAdManager?.callBanner()
            }
            cancel()
        }
    }

    companion object {
        private var mAdManager: AdManager? = null
        /**
         * A missing database file or an empty loadAll() result sends the user to IntroActivity.
         * Only a file with at least one row yields a MainActivity intent whose flags clear the
         * screens above it. The query runs on the caller's thread.
         */
        fun getIntent(context: Context): Intent {
            val dbFile = File(CommonUtil.getDBPath(context) + "/" + Contants.DB_NAME)
            if (!dbFile.exists()) {
                return IntroActivity.getIntent(context)
            } else {
                val db = GospelDB.getInstance(context)
                val mainList = db!!.gospelDao().loadAll()
                if (mainList.isEmpty()) {
                    return IntroActivity.getIntent(context)
                } else {
                    return Intent(context, MainActivity::class.java).apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                    }
                }
            }
        }
    }
}
