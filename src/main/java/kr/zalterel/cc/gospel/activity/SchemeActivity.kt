/*
 * Deep-link entry point with no screen of its own. It maps the incoming URI to an intent through
 * DeepLinkInfo and falls back to the main intent when there is no URI or no mapping. It then
 * starts that intent and finishes itself, so it never stays in the back stack.
 */
package kr.zalterel.cc.gospel.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kr.zalterel.cc.gospel.deeplink.DeepLinkInfo
import kr.zalterel.cc.gospel.log.Dlog

class SchemeActivity : AppCompatActivity() {
    /**
     * Example link forms for the minccgospel scheme, with intro, main and youtube hosts; the
     * youtube forms carry the id as a query parameter.
     */
    val sampleIntro = "minccgospel://intro"
    val sampleMain = "minccgospel://main"
    val sampleYoutube1 = "minccgospel://youtube?youtubeId="
    val sampleYoutube2 = "minccgospel://youtube?Id="


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDeepLink()
    }



    private fun handleDeepLink() {
        val deepLinkUri: Uri? = intent.data
        Dlog.i("deepLinkUri: $deepLinkUri")
        var launchIntent: Intent? = null
        if (deepLinkUri != null) {
            val deepLinkInfo = DeepLinkInfo(deepLinkUri)
            launchIntent = deepLinkInfo.getIntent(this, deepLinkUri)
        }
        if (launchIntent == null) {
            //uri가 없거나 처리할 수 없으면 메인 인텐트를 실행시킨다.
            launchIntent = DeepLinkInfo.getMainIntent(this)
        }
        startActivity(launchIntent)
        finish()
    }

    /**
     * True for any target other than IntroActivity or MainActivity, including an intent with no
     * component, where className is null.
     */
    private fun needAddMainForParent(intent: Intent): Boolean {
        //stack 확인
        val loadingName: String = IntroActivity::class.java.name
        val mainName: String = MainActivity::class.java.name

        val className: String? = intent.component?.className
        return className != loadingName && className != mainName
    }
}
