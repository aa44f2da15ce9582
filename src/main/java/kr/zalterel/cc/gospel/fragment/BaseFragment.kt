/*
 * Base fragment that gives subclasses the host activity, the shared preferences wrapper and the
 * GospelDB instance, all set in onCreate, plus a single reusable AlertDialog. youtubePlayCheck
 * either opens YoutubeActivity directly or first shows a popup. Once that popup is confirmed, its
 * checkbox choice is stored so the popup is skipped next time.
 */
package kr.zalterel.cc.gospel.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.Fragment

import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.activity.YoutubeActivity
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.log.Dlog
import kr.zalterel.cc.gospel.util.SharedPreferences

open class BaseFragment : Fragment() {
    protected lateinit var mActivity: Activity
    private var mAlertDialog: AlertDialog? = null
    protected lateinit var pref: SharedPreferences
    protected lateinit var mGospelDB: GospelDB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit fields are assigned only when an activity is attached at this point, so
        // members that use them must not run before onCreate.
        activity?.let {
            mActivity = it
            mGospelDB = GospelDB.getInstance(mActivity)!!
            pref = SharedPreferences.getInstance(mActivity)
        }
    }

    // 1. 이 메소드는 확장할 수 있다.
    open fun youtubePlayCheck() {
        // 1-2. 팝업창을 띄우고 체크하지 않으면 계속 뜬다. 계속 보지 않기를 눌러주면 다음번엔 곧바로 보여진다.
        if (pref.youtubePopupCheck) {
            val intent = Intent(mActivity, YoutubeActivity::class.java)
            mActivity.startActivity(intent)
            return
        }
        // Dismissing any earlier dialog before replacing mAlertDialog keeps a previous popup from
        // staying on screen with no reference left to close it.
        dismissAlertDialog()
        val alertDialog = AlertDialog.Builder(mActivity)
        val view: View = LayoutInflater.from(mActivity).inflate(R.layout.dialog_popup, null)
        val title: TextView = view.findViewById(R.id.popup_title)
        val check: CheckBox = view.findViewById(R.id.popup_checkbox)
        val ok: TextView = view.findViewById(R.id.popup_ok)
        title.text = getString(R.string.popup_youtube_play_message)
        check.text = getString(R.string.popup_youtube_check)
        ok.text = getString(R.string.popup_youtube_play)
        ok.setOnClickListener {
            // The choice is stored before navigating, so a checked box makes later calls skip the
            // popup through the early return above.
            pref.youtubePopupCheck = check.isChecked
            dismissAlertDialog()
            val intent = Intent(mActivity, YoutubeActivity::class.java)
            mActivity.startActivity(intent)
        }
        alertDialog.setView(view)
        mAlertDialog = alertDialog.create()
        showAlertDialog()
    }

    protected fun showAlertDialog() {
        if (mAlertDialog != null) {
            // A finishing activity gets no dialog, and the call only logs.
            if (mActivity.isFinishing) {
                Dlog.e("activity is null or finishing")
                return
            }
            mAlertDialog!!.show()
        }
    }

    protected fun dismissAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog!!.dismiss()
        }
    }

}
