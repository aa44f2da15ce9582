/*
 * Holds a process-wide application Context that initialize sets and that getInstance and
 * getApplicationContext read back.
 */
package kr.zalterel.cc.gospel.util

import android.content.Context

class GospelContext(context: Context?) {
    companion object {
        var mGospelContext: GospelContext? = null
        var mAppContext: Context? = null

        fun initialize(context: Context) {
            synchronized(GospelContext::class) { mGospelContext = GospelContext(context) }
        }

        fun getInstance(): GospelContext? {
            synchronized(GospelContext::class) {
                return if (mGospelContext == null)
                    // Throws if initialize has not been called yet, instead of returning null.
                    throw NullPointerException("GospelContext Null!!")
                else
                    mGospelContext
            }
        }
    }

    init {
        // The application context is stored in the companion, so it is shared by every instance. A
        // null context throws here.
        mAppContext = context!!.applicationContext
    }

    fun getApplicationContext(): Context? {
        return mAppContext
    }
}
