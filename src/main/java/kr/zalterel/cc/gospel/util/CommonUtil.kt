/*
 * Static helpers for network state, same-day date checks, the on-device database location,
 * trimming duration text and deleting folders recursively. isNetworkConnected simply delegates to
 * isConnected.
 */
package kr.zalterel.cc.gospel.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import kr.zalterel.cc.gospel.Contants
import java.io.File
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CommonUtil {
    companion object {
        fun isNetworkConnected(context: Context): Boolean {
            return isConnected(context)
        }

        // 네트워크 상태
        fun isConnected(context: Context): Boolean {
            val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            // A null active network gives false. Only Wi-Fi or cellular transport gives true here.
            return activeNetwork?.let {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                when {
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false -> true
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false -> true
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false -> false
                    else -> false
                }
            } ?: false
        }

        fun isToday(time: String?): Boolean {
            if (TextUtils.isEmpty(time)) return false

            // Only the date part is read. Parsing with a ParsePosition stops after the yyyy-MM-dd
            // prefix, so any trailing time text is ignored.
            val format = SimpleDateFormat("yyyy-MM-dd")
            val cal_now = Calendar.getInstance()
            cal_now.time = Date()
            val currentDate = cal_now[Calendar.DAY_OF_YEAR]
            val year = cal_now[Calendar.YEAR]
            // The same Calendar is reused, so today's day-of-year and year must be read before it
            // is overwritten with the parsed date.
            cal_now.time = format.parse(time, ParsePosition(0))
            val receiveDate = cal_now[Calendar.DAY_OF_YEAR]

            // Both the year and the day-of-year must match, so the same day number in a different
            // year returns false.
            return currentDate == receiveDate && year == cal_now[Calendar.YEAR]
        }

        fun getDate(timestamp: Long): String {
            // Formats in the device's default time zone, so the same timestamp can give a
            // different day on another device.
            return SimpleDateFormat("yyyy-MM-dd").format(Date(timestamp))
        }

        // To access Database
        fun getDBPath(context: Context?): String {
            // Yields DB_PATH + package name + "/databases", the folder Room opens, or "" without a
            // context.
            return if (context == null) {
                ""
            } else Contants.DB_PATH + context.packageName + "/databases"
        }

        // To check whether Database exist or not
        fun getDBCheck(context: Context?): Boolean {
            // Checks for a file named DB_NAME inside the folder built by getDBPath.
            return if (context == null) {
                false
            } else File(getDBPath(context) + "/" + Contants.DB_NAME).exists()
        }

        /**
         * Drops the hours field only when it is exactly "0" and there are at least three
         * colon-separated parts. For example, "0:03:15" becomes "03:15", while "1:03:15",
         * "00:03:15" and "03:15" are returned unchanged.
         */
        fun changeDuration(duration: String): String {
            var duration = duration
            val lists = duration.split(":".toRegex()).toTypedArray()
            if (lists.size > 2 && lists[0] == "0") duration = lists[1] + ":" + lists[2]

            return duration
        }

        /**
         * Deletes depth-first. Each file is first renamed to its path with the current
         * milliseconds appended and then deleted. If the path is missing or is a plain file,
         * listFiles returns null and nothing is removed. The results of renameTo and delete are
         * not checked.
         */
        fun DeleteDir(path: String) {
            val file = File(path)
            val files: Array<File>? = file.listFiles()
            if (files == null) return
            for (child in files) {
                if (child.isDirectory) {
                    DeleteDir(child.absolutePath)
                } else {
                    val tmp = File(child.absolutePath + System.currentTimeMillis())
                    child.renameTo(tmp)
                    tmp.delete()
                }
            }
            // delete parent
            val tmp = File(file.absolutePath + System.currentTimeMillis())
            file.renameTo(tmp)
            tmp.delete()
        }
    }
}
