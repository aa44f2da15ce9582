/*
 * Keeps the app's settings in the private "pref" SharedPreferences file behind one lazily created
 * shared instance, with each setting exposed as a typed property. Every getter and setter goes
 * through getSharedPreferences or setSharedPreferences from SharedPrefHelper, keyed by a companion
 * constant and passing a fixed default. Call getInstance before reading any property, because it
 * is the only place where prefs is assigned.
 */
package kr.zalterel.cc.gospel.util

import android.content.Context

class SharedPreferences : SharedPrefHelper() {

    companion object {
        const val PREFERENCE_NAME = "pref"

        private var instance: SharedPreferences? = null

        /**
         * The first call creates the instance and binds prefs using that call's context; later
         * calls return the same object and ignore the context they pass.
         */
        fun getInstance(context: Context): SharedPreferences {
            if (instance == null) {
                instance = SharedPreferences()
                instance!!.prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            }
            return instance!!
        }

        //name of create, update variable
        const val PREFERENCE_CODE = "PREFERENCE_CODE"
        const val SERVER_DB_VERSION = "SERVER_DB_VERSION"
        const val SERVER_DB_URL = "SERVER_DB_URL"
        const val LOCAL_DB_VERSION = "LOCAL_DB_VERSION"
        const val YOUTUBE_POPUP_CHECK = "YOUTUBE_POPUP_CHECK"
        const val INTERSTITIALAD = "INTERSTITIALAD"
        const val ADVERSION = "ADVERSION"
        const val CAULYREVIEW = "CAULYREVIEW"
        const val AD_FIRST = "AD_FIRST"

        /** 광고 데이터  */
        const val AD_CURATION = "AD_CURATION"

        const val ADMOB_GDPR = "ADMOB_GDPR"
    }

    /**
     * Defaults to 1, while the DB and ad version counters default to 0.
     */
    var prefVer: Int
        get() = getSharedPreferences(PREFERENCE_CODE, 1)
        set(ver) = setSharedPreferences(PREFERENCE_CODE, ver)
    var serverDBVersion: Int
        get() = getSharedPreferences(SERVER_DB_VERSION, 0)
        set(serverVer) = setSharedPreferences(SERVER_DB_VERSION, serverVer)
    /**
     * Nullable in its type, yet the getter passes an empty string as the default.
     */
    var serverDBURL: String?
        get() = getSharedPreferences(SERVER_DB_URL, "")
        set(serverURL) = setSharedPreferences(SERVER_DB_URL, serverURL)
    var localDBVersion: Int
        get() = getSharedPreferences(LOCAL_DB_VERSION, 0)
        set(localVer) = setSharedPreferences(LOCAL_DB_VERSION, localVer)
    var youtubePopupCheck: Boolean
        get() = getSharedPreferences(YOUTUBE_POPUP_CHECK, false)
        set(have) = setSharedPreferences(YOUTUBE_POPUP_CHECK, have)
    var interstitialAD: Boolean
        get() = getSharedPreferences(INTERSTITIALAD, false)
        set(value) = setSharedPreferences(INTERSTITIALAD, value)
    var ADVersion: Int
        get() = getSharedPreferences(ADVERSION, 0)
        set(value) = setSharedPreferences(ADVERSION, value)
    /**
     * Stores the ad data as a single string, empty when nothing is passed back.
     */
    var ADCuration: String
        get() = getSharedPreferences(AD_CURATION, "")
        set(data) = setSharedPreferences(AD_CURATION, data)
    var caulyReview: Boolean
        get() = getSharedPreferences(CAULYREVIEW, false)
        set(value) = setSharedPreferences(CAULYREVIEW, value)
    var ADFirst: Boolean
        get() = getSharedPreferences(AD_FIRST, false)
        set(value) = setSharedPreferences(AD_FIRST, value)
    var ADmobGDPR: Int
        get() = getSharedPreferences(ADMOB_GDPR, 0)
        set(data) = setSharedPreferences(ADMOB_GDPR, data)
}
