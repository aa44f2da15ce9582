/*
 * Static helpers that report whether the active network uses Wi-Fi, cellular or VPN transport, and
 * that read the app's version name from the package manager.
 */
package kr.zalterel.cc.gospel.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ApplicationUtils {
    companion object {
        fun isNetworkConnected(context: Context?): Boolean {
            var result = false

            // 현재 네트워크 상태 값을 알아내기 위해
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork is null when nothing is connected, and in that case the capabilities
            // are null and the result stays false.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

            if (networkCapabilities != null) {
                // The first matching transport sets true. Any other transport, such as Ethernet,
                // leaves the result false.
                when {
                    // TRANSPORT_WIFI: Wifi
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        result = true
                    }
                    // TRANSPORT_CELLULAR: 데이터
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        result = true
                    }
                    // TRANSPORT_VPN: VPN
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                        result = true
                    }
                }
            }

            return result
        }

        /**
         * App의 버전명 조회
         * @param context application context
         * @return String Package 버전명
         */
        fun getAppVersionName(context: Context?): String {
            // The empty string is the result for a null context or a failed package lookup.
            var versionName = ""
            if (context == null) return versionName
            try {
                // The string template turns a null versionName into the text "null" instead of an
                // empty string.
                versionName = "${context.packageManager.getPackageInfo(context.packageName, 0)?.versionName}"
            } catch (e: PackageManager.NameNotFoundException) {
                // 조회 실패 시 빈 문자열 반환
            }
            return versionName
        }
    }
}
