package kr.zalterel.cc.gospel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.io.File
import kr.zalterel.cc.gospel.fragment.TabFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the app as Android does, from the launcher, against the
 * backend replacement, and shows what the main screen shows (text, and target/main-screen.png).
 * Not part of the test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        Host.setUp()
        println("backend: ${Host.backend.baseUrl}")
        val main = Host.startMain()
        val tabs = main.findViewById<TabLayout>(R.id.main_tablayout)
        println("tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text!! })
        val popular = main.supportFragmentManager.fragments.filterIsInstance<TabFragment>()
            .first { it.arguments?.getInt("param1") == 0 }
        val list = popular.requireView().findViewById<RecyclerView>(R.id.tab_listview)
        println("popular:")
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val text = { id: Int -> row.findViewById<TextView>(id).text }
            println("  ${text(R.id.item_gospel_title)} · ${text(R.id.item_gospel_team)} · ${text(R.id.item_gospel_time)}")
        }
        val view = main.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File("target/main-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }
}
