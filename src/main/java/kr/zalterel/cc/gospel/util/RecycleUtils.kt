package kr.zalterel.cc.gospel.util

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView

/**
 * Detaches what a finished screen's view tree still references (drawables, listeners, children),
 * so that the tree and its bitmaps can be collected.
 */
object RecycleUtils {
    fun recursiveRecycle(root: View?) {
        if (root == null) return
        root.background?.callback = null
        root.background = null
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                recursiveRecycle(root.getChildAt(i))
            }
            // AdapterView does not support removeAllViews.
            if (root !is AdapterView<*>) {
                root.removeAllViews()
            }
        }
        if (root is ImageView) {
            root.setImageDrawable(null)
        }
    }
}
