// Replacement for the android-youtube-player custom-ui artifact's DefaultPlayerUiController, which
// no registry here serves (core 12.1.0 is served and stays real): a player overlay with a
// full-screen button that calls the listener and a YouTube button that can be hidden.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class DefaultPlayerUiController(youTubePlayerView: YouTubePlayerView, youTubePlayer: YouTubePlayer) {
    val rootView: View
    private val youTubeButton: TextView
    private val fullscreenButton: TextView

    init {
        val context = youTubePlayerView.context
        fullscreenButton = button(context, "전체화면", Gravity.BOTTOM or Gravity.END)
        youTubeButton = button(context, "YouTube", Gravity.BOTTOM or Gravity.START)
        rootView = FrameLayout(context).apply {
            addView(fullscreenButton)
            addView(youTubeButton)
        }
    }

    fun showYouTubeButton(show: Boolean): DefaultPlayerUiController {
        youTubeButton.visibility = if (show) View.VISIBLE else View.GONE
        return this
    }

    fun setFullscreenButtonClickListener(listener: View.OnClickListener): DefaultPlayerUiController {
        fullscreenButton.setOnClickListener(listener)
        return this
    }

    private fun button(context: android.content.Context, label: String, gravity: Int) = TextView(context).apply {
        text = label
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.argb(0x99, 0, 0, 0))
        setPadding(24, 12, 24, 12)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity
        )
    }
}
