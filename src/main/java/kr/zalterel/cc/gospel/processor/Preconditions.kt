/*
 * Builds the chain of startup checks a Preprocessor runs: permissions, network, app version and
 * database version. Each condition takes the activity from the processor and calls abnormalStep if
 * it is null. Otherwise it calls nextStep with its linked successor or interruptStep with itself.
 * Links are set through next(n), so whoever wires the conditions decides their order. VersionCond
 * writes server values into preferences that DBCond later compares, and the network check shows a
 * blocking dialog held in one companion-level field.
 */
package kr.zalterel.cc.gospel.processor

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File
import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.banner.AdManager
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.db.entity.BookMarkVO
import kr.zalterel.cc.gospel.log.Dlog
import kr.zalterel.cc.gospel.net.ApiClient
import kr.zalterel.cc.gospel.net.impl.GospelAppService
import kr.zalterel.cc.gospel.net.impl.GospelSpec
import kr.zalterel.cc.gospel.net.tool.ApiCallback
import kr.zalterel.cc.gospel.net.tool.ErrorResult
import kr.zalterel.cc.gospel.util.ApplicationUtils
import kr.zalterel.cc.gospel.util.CommonUtil
import kr.zalterel.cc.gospel.util.PermHelper
import kr.zalterel.cc.gospel.util.SharedPreferences
import kr.zalterel.cc.gospel.vo.AppVersionVO
import retrofit2.Response

// Preconditions checked in sequence by the Preprocessor.
class Preconditions {
    /**
     * Each factory call returns a new condition; the two that take preferences share state only
     * through the object passed in.
     */
    companion object {

        fun C_PERM(): PermissionCond {
            return PermissionCond()
        }

        fun C_NETWORK(): NetworkCond {
            return NetworkCond()
        }

        fun C_VERCHK(pref: SharedPreferences): VersionCond {
            return VersionCond(pref)
        }

        fun C_DBCHK(pref: SharedPreferences): DBCond {
            // add new condition that DB Check and download.
            return DBCond(pref)
        }

        /**
         * One dialog slot serves the whole process, so a new dialog replaces an earlier one only
         * after dismissAlertDialog has cleared it.
         */
        private var mAlertDialog: AlertDialog? = null
        /**
         * Does nothing when no dialog is stored, and skips showing when the activity is finishing.
         */
        private fun showAlertDialog(act: Activity) {
            if (mAlertDialog != null) {
                if (act.isFinishing) {
                    Dlog.e("activity is null or finishing")
                    return
                }

                mAlertDialog!!.show()
            }
        }

        /**
         * Clearing the field after dismiss lets showAlertDialog treat the slot as empty.
         */
        fun dismissAlertDialog() {
            if (mAlertDialog != null) {

                mAlertDialog!!.dismiss()
                mAlertDialog = null
            }
        }
    }

    // for check permission.
    class PermissionCond : Precondition {
        private var next: Precondition? = null
        private var act: Activity? = null

        /**
         * Advances to the successor only when PermHelper reports the permissions are held;
         * otherwise it stops the chain at this step with true.
         */
        override fun check(processor: Preprocessor) {

            act = processor.getActivity()

            // A missing activity ends the chain as abnormal before any check runs.
            if (act == null) {
                processor.abnormalStep(this)
                // run stop at this processor.

                return
            }

            if (act != null) {

                val hasPermission = PermHelper.hasPermissions(act!!)

                if (hasPermission) {
                    processor.nextStep(next)

                } else {

                    // just interrupt.
                    processor.interruptStep(this, true)
                }
            }
        }

        override fun next(n: Precondition?) {
            next = n
        }

        override fun next(): Precondition? {
            return next
        }

        /**
         * Returns the plain class name, here PermissionCond, as the step's label.
         */
        override fun step(): String {
            return PermissionCond::class.java.simpleName

        }
    }

    class NetworkCond : Precondition {
        private var act: Activity? = null
        private var next: Precondition? = null

        /**
         * With no connection the chain is interrupted with false, and a non-cancelable dialog is
         * shown whose only button closes the activity.
         */
        override fun check(processor: Preprocessor) {

            act = processor.getActivity()

            if (act == null) {
                processor.abnormalStep(this)
                // run stop at this processor.

                return
            }

            if (act != null) {

                val hasNetwork = ApplicationUtils.isNetworkConnected(act!!)

                if (hasNetwork) {
                    processor.nextStep(next)

                } else {
                    processor.interruptStep(this, false)

                    // alert dialog.
                    dismissAlertDialog()
                    // The previous dialog was dismissed just above, so the shared slot holds only
                    // this one.
                    val builder = AlertDialog.Builder(act!!)
                    builder.setTitle(act!!.getString(R.string.base_noti))
                    builder.setMessage(act!!.getString(R.string.intro_network_message))
                    // The negative button dismisses the dialog and finishes the activity, so
                    // nothing continues past this step.
                    mAlertDialog = builder.setNegativeButton(act!!.getString(R.string.base_end),
                        DialogInterface.OnClickListener { di, i ->
                            di?.dismiss()
                            act!!.finish()
                        })
                        .create()

                    if (mAlertDialog != null)
                        // Turns off back-key and outside-touch cancel, leaving the button as the
                        // only way out.
                        mAlertDialog!!.setCancelable(false)
                    showAlertDialog(act!!)

                }
            }


        }

        override fun next(n: Precondition?) {
            next = n
        }

        override fun next(): Precondition? {
            return next
        }

        override fun step(): String {
            return NetworkCond::class.java.simpleName
        }
    }

    // for check version.
    class VersionCond(pref: SharedPreferences) : Precondition {
        private var next: Precondition? = null
        private var act: Activity? = null
        private var pref: SharedPreferences? =
            pref

        /**
         * Fetches the app version asynchronously, so check returns before the outcome is known.
         * The chain moves on only inside onSuccess, and either error callback interrupts with
         * true.
         */
        override fun check(processor: Preprocessor) {
            act = processor.getActivity()
            if (act == null) {
                processor.abnormalStep(this)
                return
            }

            if (act != null) {
                // The spec has no params, so buildParams logs "no parameter" and returns an empty
                // map.
                var spec: GospelSpec = GospelSpec.genGet(AppVersionVO::class.java)
                val service: GospelAppService = ApiClient.service(ApiClient.Type.Min, GospelAppService::class.java)
                service.getAppVersion(spec.buildParams()).async(
                    object : ApiCallback<AppVersionVO> {
                        override fun onServerError(response: Response<*>?, result: ErrorResult) {
                            Dlog.e("onServerError  $result")
                            processor.interruptStep(this@VersionCond, true)
                        }

                        override fun onUnexpectedError(t: Throwable) {
                            Dlog.e("onUnexpectedError")
                            processor.interruptStep(this@VersionCond, true)
                        }

                        // The four preference values are read with !!, so a null body or any
                        // missing field throws here instead of reaching nextStep.
                        override fun onSuccess(response: Response<AppVersionVO>) {
                            if (response != null) {
                                if (pref != null) {
                                    // db.
                                    pref!!.serverDBVersion = response.body()?.DBVersion!!
                                    pref!!.serverDBURL = response.body()!!.DBLink!!
                                    // ad.
                                    pref!!.ADVersion = response.body()!!.ADVersion!!
                                    // Cauly review ad.
                                    pref!!.caulyReview = response.body()!!.CaulyReview!!
                                    // ad curation.
                                    AdManager(act!!).setAdCuration(response.body()?.adBase)
                                }
                                // Runs whether or not pref was set, so the chain continues without
                                // stored values.
                                processor.nextStep(next)
                            }
                        }
                    }
                )
            }
        }

        override fun next(n: Precondition?) {
            next = n
        }

        override fun next(): Precondition? {
            return next
        }

        override fun step(): String {
            return VersionCond::class.java.simpleName
        }

    }

    // check DB version.
    class DBCond(pref: SharedPreferences) :
        Precondition {
        private var next: Precondition? = null
        private var pref: SharedPreferences? =
            pref
        private var mGospelDB: GospelDB? = null
        private var act: Activity? = null

        /**
         * Holds the last byte count from the progress listener; onDownloadComplete reads it to
         * judge the download.
         */
        private var current = 0L

        /**
         * Passes straight on when the server version is not newer. Otherwise it interrupts with
         * false, saves the existing bookmarks and downloads the new database into the cache
         * directory. On completion it swaps the file in and restores the bookmarks. If pref is
         * null, nothing is reported to the processor.
         */
        override fun check(processor: Preprocessor) {
            // check db version
            act = processor.getActivity()
            if (act == null) {
                processor.abnormalStep(this)
                return
            }

            if (act != null && pref != null) {
                // For example, server 5 and local 5 passes, while server 6 and local 5 starts the
                // download.
                if (pref!!.serverDBVersion <= pref!!.localDBVersion) {
                    // pass
                    processor.nextStep(next)
                } else {
                    // server DB is newer than local DB.
                    processor.interruptStep(this, false)

                    // keep the bookmarks of the old DB, which is removed once the new one is in.
                    var bookMarkList: ArrayList<BookMarkVO>? = null
                    // Despite its name this is the database file path, used both to test for an
                    // existing database and as the rename target.
                    val dbFolder = File(CommonUtil.getDBPath(act) + "/" + Contants.DB_NAME)
                    // already, DB was downloaded now.

                    if (dbFolder.exists()) {

                        // bookmark
                        mGospelDB = GospelDB.getInstance(act!!)!!
                        // Bookmarks are read now because the directory holding this file is
                        // deleted after the download.
                        val gospelDao = mGospelDB!!.gospelDao()

                        // bookmark
                        bookMarkList = gospelDao.loadBookMark() as ArrayList<BookMarkVO>
                    }
                    Dlog.i("DB download")

                    // The file lands in cacheDir first, so the current database stays in place
                    // until the download finishes.
                    PRDownloader.initialize(act!!.applicationContext)
                    PRDownloader.download(
                        pref!!.serverDBURL, act!!.cacheDir.path, Contants.DB_NAME
                    )
                        .build()
                        .setOnStartOrResumeListener { Dlog.i("setOnStartOrResumeListener") }
                        .setOnPauseListener { Dlog.i("setOnPauseListener") }
                        .setOnCancelListener { Dlog.i("setOnCancelListener") }
                        .setOnProgressListener {
                            Dlog.i("setOnProgressListener total=" + it?.totalBytes + ", current=" + it?.currentBytes)
                            // Keeps only the latest byte count; a null progress value makes the !!
                            // throw.
                            current = it?.currentBytes!!
                        }
                        .start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                Dlog.i("onDownloadComplete")
                                // download complete update.
                                if (current > 100000) {
                                    // Reached only when the last reported count exceeded 100000.
                                    // The DB directory is deleted and recreated before the rename,
                                    // so the new file is alone there and its parent exists.
                                    CommonUtil.DeleteDir(CommonUtil.getDBPath(act))
                                    File(CommonUtil.getDBPath(act)).mkdirs()
                                    File(act!!.cacheDir, Contants.DB_NAME).renameTo(dbFolder)
                                    if (pref != null) {
                                        // Recording the new version makes the next check pass
                                        // without downloading again.
                                        pref!!.localDBVersion = pref!!.serverDBVersion
                                    }

                                    mGospelDB = GospelDB.getNewInstance(act!!)!!

                                    // bookmark.
                                    if (bookMarkList != null) {
                                        // Only each bookmark's gospelId is carried into the new
                                        // database.
                                        for (bookMarkVO in bookMarkList) {
                                            mGospelDB?.gospelDao()?.insertBookMark(bookMarkVO.gospelId)
                                        }
                                    }
                                    processor.nextStep(next)
                                } else {
                                    // At or below the threshold the database is left unchanged and
                                    // localDBVersion stays old, so a later check tries the
                                    // download again.
                                    processor.interruptStep(this@DBCond, true)
                                }
                            }

                            override fun onError(error: com.downloader.Error) {
                                Dlog.i("onError - $error")
                                // A failed download still continues the chain when
                                // CommonUtil.getDBCheck returns true; otherwise it interrupts with
                                // true.
                                if (CommonUtil.getDBCheck(act)) {
                                    processor.nextStep(next)
                                } else {
                                    processor.interruptStep(this@DBCond, true)
                                }
                            }
                        })
                }
            }
        }

        /**
         * Sets the successor this condition passes to nextStep; it may be null.
         */
        override fun next(n: Precondition?) {
            next = n
        }

        override fun next(): Precondition? {
            return next
        }

        override fun step(): String {
            return DBCond::class.java.simpleName
        }

    }
}
