/*
 * Permission gate screen that returns its outcome to the caller through setResult and then
 * finishes. The button finishes with RESULT_OK when PermHelper already reports all permissions,
 * and otherwise asks for them with request code 100. A denied request opens a popup that offers
 * the app's system settings page or closes with the current state. onResume checks again, so
 * coming back from settings with permissions granted also finishes with RESULT_OK.
 */
package kr.zalterel.cc.gospel.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import kr.zalterel.cc.gospel.databinding.ActivityPermBinding
import kr.zalterel.cc.gospel.util.PermHelper
import kr.zalterel.cc.gospel.util.RecycleUtils
import kr.zalterel.cc.gospel.util.TransitionHelper

class PermActivity : BaseActivity() {
    
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored there.
     */
    val PERMISSIONS_REQUEST = 100
    private lateinit var binding: ActivityPermBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.permBtn.setOnClickListener {
            if (PermHelper.hasPermissions(this)) {
                handlePermissionConfirm()
            } else {
                PermHelper.requestPermissions(this, PERMISSIONS_REQUEST)
            }
        }

    }


    /**
     * This also runs on the first start, so a user who already has the permissions leaves at once
     * with RESULT_OK, without tapping anything.
     */
    override fun onResume() {
        super.onResume()

        // 권한 설정 화면에서 돌아온 경우
        if (PermHelper.hasPermissions(this)) {
            this.handlePermissionConfirm()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 뷰 계층 구조가 참조하는 레퍼런스를 분리한다.
        RecycleUtils.recursiveRecycle(window.decorView)
    }

    override fun onGetTransition(): TransitionHelper {
        return TransitionHelper(0, 0, 0, 0)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) { // 권한 처리 결과 수신
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 지정 되지 않은 권한들이 있을 시 전용 팝업 표시
        if (requestCode != PERMISSIONS_REQUEST) return

        if (PermHelper.hasPermissions(this)) {
            handlePermissionConfirm()
        } else {
            showMandatoryPermPopup()
        }
    }

    private fun showMandatoryPermPopup() {
        dismissAlertDialog()
        val builder = AlertDialog.Builder(this)
        builder.setTitle("권한")
        builder.setMessage("필수적인 권한 필요")
        builder.setPositiveButton("지금 설정") { _: DialogInterface?, _: Int -> // 환경설정 > 어플리케이션관리자 화면으로 이동
            dismissAlertDialog()
            val i = Intent()
            i.action = ACTION_APPLICATION_DETAILS_SETTINGS
            i.addCategory(Intent.CATEGORY_DEFAULT)
            // The package URI opens this app's own details page; this activity stays open beneath
            // it, and onResume handles the return.
            i.data = Uri.parse("package:$packageName")
            startActivity(i)
        }

        builder.setNegativeButton("닫기") { _: DialogInterface?, _: Int ->
            this.dismissAlertDialog() // 현재 상태 리턴
            // Close reports RESULT_OK if the permissions were granted meanwhile, for example in
            // settings, and RESULT_CANCELED otherwise.
            this.actionResult(if (PermHelper.hasPermissions(mActivity)) RESULT_OK else RESULT_CANCELED)
        }

        mAlertDialog = builder.create()
        showAlertDialog()
    }

    private fun handlePermissionConfirm() {
        this.actionResult(RESULT_OK)
    }

    private fun actionResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }
}
