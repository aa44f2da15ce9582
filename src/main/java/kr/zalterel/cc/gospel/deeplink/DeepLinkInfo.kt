/*
 * Maps a deep link URI to the screen it opens. Each constant pairs a host string resource with its
 * own getIntent. The companion invoke picks the constant whose resolved host equals the URI's
 * host, and falls back to INTRO. Callers resolve first with DeepLinkInfo(uri), then call getIntent
 * on the result.
 */
package kr.zalterel.cc.gospel.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

import kr.zalterel.cc.gospel.MainApplication
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.activity.IntroActivity
import kr.zalterel.cc.gospel.activity.MainActivity
import kr.zalterel.cc.gospel.activity.YoutubeActivity
import kr.zalterel.cc.gospel.log.Dlog

enum class DeepLinkInfo(val hostStringResId: Int) {
    INTRO(R.string.scheme_host_intro) {
        override fun getIntent(context: Context, deepLinkUri: Uri): Intent = IntroActivity.getIntent(context)
    },

    MAIN(R.string.scheme_host_main) {
        override fun getIntent(context: Context, deepLinkUri: Uri): Intent = DeepLinkInfo.getMainIntent(context)
    },

    YOUTUBE(R.string.scheme_host_youtube) {
        override fun getIntent(context: Context, deepLinkUri: Uri): Intent = YoutubeActivity.getIntent(context, deepLinkUri)
    };

    /**
     * Each constant resolves this once, when the enum class is first loaded, so
     * MainApplication.INSTANCE must already be set by then.
     */
    private val host: String = MainApplication.INSTANCE.getString(hostStringResId)

    abstract fun getIntent(context: Context, deepLinkUri: Uri): Intent

    companion object {
        operator fun invoke(uri: Uri): DeepLinkInfo {
            var deepLinkInfo: DeepLinkInfo? = null
            for (value in values()) {
                if (value.host == uri.host) {
                    deepLinkInfo = value
                    break
                }
            }

            // A null or unregistered host leaves no match, so the caller lands on the intro
            // screen.
            return deepLinkInfo ?: run {
                Dlog.i("Not registered deep link host")
                INTRO
            }
        }

        fun getMainIntent(context: Context): Intent = MainActivity.getIntent(context)
    }
}
