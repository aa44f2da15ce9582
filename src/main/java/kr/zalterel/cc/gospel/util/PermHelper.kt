/*
 * Checks and requests runtime permissions. READ_PHONE_STATE is the only permission tracked by the
 * activity-level methods. The single-permission check feeds both checkPermissions and
 * needGrantPermissions. needGrantPermissions lists what is still missing, and hasPermissions and
 * requestPermissions use that list to decide whether to prompt the user.
 */
package kr.zalterel.cc.gospel.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import java.util.ArrayList

class PermHelper {
    companion object {
        val GRANTED = PackageManager.PERMISSION_GRANTED
        val DENIED = PackageManager.PERMISSION_DENIED
        val PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE)

        /**
         * 허용되었는지 확인
         *
         * @param context    context
         * @param permission permission
         * @return int 허용 여부
         */
        fun checkPermission(context: Context?, permission: String?): Int {
            return if (isMarshmallow()) {
                // A null context or an empty permission name counts as DENIED.
                if (context != null && !TextUtils.isEmpty(permission))
                    ActivityCompat.checkSelfPermission(context, permission!!)
                else
                    DENIED
            } else
                GRANTED
        }

        /**
         * 허용되었는지 확인
         *
         * @param context     context
         * @param permissions permissions
         * @return int 허용 여부
         */
        fun checkPermissions(context: Context?, permissions: Array<String>?): Int {
            if (isMarshmallow()) {
                if (context == null) return DENIED
                // A null or empty array counts as GRANTED. Otherwise the loop returns DENIED at
                // the first denied permission.
                if (permissions == null || permissions.size == 0) return GRANTED
                for (per in permissions)
                    if (checkPermission(context, per) == DENIED)
                        return DENIED
            }
            return GRANTED
        }

        private fun needGrantPermissions(act: Activity): List<String> {
            val needGrant = ArrayList<String>()
            for (per in PERMISSIONS)
                // Anything other than GRANTED is treated as still needing a grant.
                if (checkPermission(act, per) != GRANTED)
                    needGrant.add(per)
            return needGrant
        }

        /**
         * 허용되었는지 확인
         *
         * @param act activity
         * @return boolean 허용 여부
         */
        fun hasPermissions(act: Activity): Boolean {
            if (!isMarshmallow()) return true
            val needGrant = needGrantPermissions(act)
            return needGrant.size <= 0
        }

        /**
         * 권한 요청
         *
         * @param act         activity
         * @param requestCode requestCode
         */
        fun requestPermissions(act: Activity, requestCode: Int) {
            // Returns without prompting when nothing is missing. The user's answer arrives in the
            // Activity's onRequestPermissionsResult under requestCode.
            if (hasPermissions(act)) return
            val needGrant = needGrantPermissions(act)
            if (needGrant.size > 0) {
                ActivityCompat.requestPermissions(act, needGrant.toTypedArray(), requestCode)
            }
        }

        private fun isMarshmallow(): Boolean {
            // Always returns true, so every check goes through ActivityCompat.
            return true
        }
    }
}
