/*
 * Application subclass that, at startup, publishes itself as the global INSTANCE, stores in DEBUG
 * whether the installed build is debuggable, and then initializes GospelContext with itself.
 */
package kr.zalterel.cc.gospel

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager.NameNotFoundException

import androidx.multidex.MultiDexApplication

import kr.zalterel.cc.gospel.util.GospelContext

class MainApplication : MultiDexApplication() {
    companion object {
        var DEBUG = false
        lateinit var INSTANCE: MainApplication
    }

    override fun onCreate() {
        super.onCreate()

        INSTANCE = this
        DEBUG = isDebuggable(INSTANCE)

        GospelContext.initialize(this)
    }

    fun isDebuggable(context: Context): Boolean {
        var debuggable = false

        val pm = context.packageManager
        try {
            val appinfo = pm.getApplicationInfo(context.packageName, 0)
            // Masks the FLAG_DEBUGGABLE bit out of flags, so any non-zero result means the bit is
            // set; a NameNotFoundException leaves the result false.
            debuggable = 0 != appinfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
        } catch (e: NameNotFoundException) {
            /* debuggable variable will remain false */
        }

        return debuggable
    }
}
