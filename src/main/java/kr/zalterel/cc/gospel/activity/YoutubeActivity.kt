/*
 * Plays a queue of YouTube videos stored in the local play table, showing the queue as a list
 * beside an embedded player with custom shuffle, repeat, sleep-timer and screen-lock controls. A
 * deep link comes in through the companion getIntent, which rewrites the play table and sends the
 * user to this screen, the intro or the main screen. onCreate and onNewIntent then reload that
 * table into mGospelList. The shared index position points into mGospelList or, while shuffling,
 * into mShuffleList, and goPlay, skipping, deleting and end-of-video handling all read and rewrite
 * it. Playback starts only after the player reports onReady and mYouTubePlayer is set; until then
 * goPlay only updates the list selection.
 */
package kr.zalterel.cc.gospel.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.io.File
import java.util.Collections
import java.util.Timer
import kotlin.concurrent.timer
import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.adapter.YoutubeAdapter
import kr.zalterel.cc.gospel.databinding.ActivityYoutubeBinding
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.db.entity.GospelVO
import kr.zalterel.cc.gospel.db.entity.PlayVO
import kr.zalterel.cc.gospel.deeplink.DeepLinkInfo
import kr.zalterel.cc.gospel.log.Dlog
import kr.zalterel.cc.gospel.util.CommonUtil
import kr.zalterel.cc.gospel.util.FullScreenHelper
import kr.zalterel.cc.gospel.util.ToastUtil

class YoutubeActivity : BaseActivity() {
    /**
     * Decides what happens when a video ends or fails: REPEAT_NO advances and stops after the last
     * item, because goPlay ignores an out-of-range position; REPEAT wraps to the first item;
     * REPEAT_ONE leaves position unchanged, so the same video reloads. The repeat button cycles
     * REPEAT_NO to REPEAT to REPEAT_ONE and back.
     */
    enum class REPEATTYPE {
        REPEAT_NO,
        REPEAT,
        REPEAT_ONE
    }

    /**
     * SHUFFLE makes goPlay, onError and delete work on mShuffleList instead of mGospelList.
     */
    enum class SHUFFLETYPE {
        SHUFFLE_NO,
        SHUFFLE
    }

    companion object {
        private const val QUERY_Id = "Id"
        private const val QUERY_YOUTUBEID = "youtubeId"

        fun startActivity(context: Context) {
            context.startActivity(getIntent(context))
        }

        private fun getIntent(context: Context): Intent {
            return Intent(context, YoutubeActivity::class.java)
        }
        /**
         * Looks up matching videos by the youtubeId query value first and falls back to the
         * numeric Id value. A missing or non-numeric Id leaves the list empty and leads to the
         * main screen.
         */
        fun getIntent(context: Context, deepLink: Uri): Intent {
            var tempId = deepLink.getQueryParameter(QUERY_YOUTUBEID) ?: ""
            val tempDBId = deepLink.getQueryParameter(QUERY_Id) ?: ""

            val requestDB = File("${CommonUtil.getDBPath(context)}/${Contants.DB_NAME}")
            // With no database file there is nothing to look up yet, so the intro screen gets the
            // deep link attached and handles it later.
            if (!requestDB.exists()) {
                return IntroActivity.getIntent(context).apply {
                    data = deepLink
                }
            } else {
                val mGospelDB = GospelDB.getInstance(context)!!
                var list = mGospelDB.gospelDao().loadYoutube(tempId)
                if (list.isNullOrEmpty()) {
                    try {
                        list = mGospelDB.gospelDao().loadYoutube(tempDBId.toInt())
                    } catch (e: NumberFormatException) {
                    }

                }
                // Replaces the whole play table with the matches, so this activity (or
                // onNewIntent) loads exactly those videos.
                if (!list.isNullOrEmpty()) {
                    mGospelDB.gospelDao().deletePlay()
                    mGospelDB.gospelDao().insertPlay(getPlayList(list))
                    return getIntent(context)
                } else {
                    return MainActivity.getIntent(context)
                }
            }
        }

        /**
         * Copies each GospelVO field by field into a PlayVO, keeping the input order, so the play
         * table mirrors the matched rows.
         */
        private fun getPlayList(list: List<GospelVO>): MutableList<PlayVO> {
            val play: ArrayList<PlayVO> = ArrayList<PlayVO>()

            list.forEach {
                play.add(
                    PlayVO(
                        it.id,
                        it.youtubeId,
                        it.title,
                        it.duration,
                        it.viewCount,
                        it.likeCount,
                        it.team,
                        it.bookmark
                    )
                )
            }
            return play
        }
    }

    lateinit var binding: ActivityYoutubeBinding
    lateinit var youTubePlayerView: YouTubePlayerView
    /**
     * Stays null until onReady; every call on it is null-safe, so controls do nothing to playback
     * before the player is ready.
     */
    private var mYouTubePlayer: YouTubePlayer? = null

    private val fullScreenHelper = FullScreenHelper(this)

    private var isFullScreen = false
    private var isPlay = false

    private lateinit var mGospelDB: GospelDB
    lateinit var mGospelList: ArrayList<GospelVO>
    private var mYoutubeAdapter: YoutubeAdapter? = null
    /**
     * Index of the current item in mGospelList when not shuffling, or in mShuffleList when
     * shuffling.
     */
    private var position: Int = 0

    private lateinit var attributes: WindowManager.LayoutParams
    /**
     * Screen brightness saved when the lock overlay opens, restored on touch, long press or pause.
     */
    private var brightness: Float = 0f

    private var timerCount: Int = 0
    private var timerTask: Timer? = null
    /**
     * Maps the index chosen in the timer dialog to minutes; index 2, for example, gives 45
     * minutes.
     */
    private val timerList: HashMap<Int, Int> = hashMapOf(
        0 to 15,
        1 to 30,
        2 to 45,
        3 to 60,
        4 to 90,
        5 to 120,
        6 to 180
    )

    private var shuffleType = SHUFFLETYPE.SHUFFLE_NO
    private var repeatType = REPEATTYPE.REPEAT_NO
    private var mShuffleList: ArrayList<GospelVO> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setWindow(binding.root, binding.statusBarBg)
        sendGA(Contants.GA.GOSPEL_YOUTUBE)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        attributes = window.attributes
        youTubePlayerView = findViewById(R.id.youtube_player_view)
        lifecycle.addObserver(youTubePlayerView)

        mGospelDB =
            GospelDB.getInstance(mActivity)!!
        // Loads the queue before the player is initialized, so onReady can start playing at
        // position 0 right away.
        mGospelList = mGospelDB.gospelDao().loadAllPlay() as ArrayList<GospelVO>
        binding.youtubeAllTime.text = getPlayTime(mGospelList)
        addPlayList(mGospelList)

        val options: IFramePlayerOptions =
            IFramePlayerOptions.Builder().origin("https://video-app.example").controls(0).build()
        // Automatic initialization is turned off so the player can be initialized manually with
        // the custom options below.
        youTubePlayerView.enableAutomaticInitialization = false
        youTubePlayerView.initialize(object : YouTubePlayerListener {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Dlog.i("onReady")
                val controller =
                    DefaultPlayerUiController(youTubePlayerView, youTubePlayer).apply {
                        showYouTubeButton(false)
                        // The player's own fullscreen button toggles the same state as the back
                        // key in fullscreen.
                        setFullscreenButtonClickListener {
                            setPlayerUiSetting()
                        }
                    }

                youTubePlayerView.setCustomPlayerUi(controller.rootView)
                mYouTubePlayer = youTubePlayer
                goPlay()
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                Dlog.i("onStateChange = $state")
                // Uses the same advance rules as onError, described at REPEATTYPE; with REPEAT_NO
                // after the last item, position ends past the end and playback stops.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    binding.youtubePlayBtn.setBackgroundResource(R.drawable.icon_play)
                    isPlay = false

                    if (repeatType == REPEATTYPE.REPEAT_NO) {
                        position++
                    } else if (repeatType == REPEATTYPE.REPEAT) {
                        position++

                        if (position >= mGospelList.size) {
                            position = 0
                        }
                    } else if (repeatType == REPEATTYPE.REPEAT_ONE) {

                    }
                    goPlay()
                } else if (state == PlayerConstants.PlayerState.PLAYING) {
                    binding.youtubePlayBtn.setBackgroundResource(R.drawable.icon_pause)
                    isPlay = true
                } else if (state == PlayerConstants.PlayerState.PAUSED) {
                    binding.youtubePlayBtn.setBackgroundResource(R.drawable.icon_play)
                    isPlay = false
                }
            }

            override fun onPlaybackQualityChange(
                youTubePlayer: YouTubePlayer,
                playbackQuality: PlayerConstants.PlaybackQuality
            ) {
                Dlog.i("onPlaybackQualityChange")
            }

            override fun onPlaybackRateChange(
                youTubePlayer: YouTubePlayer,
                playbackRate: PlayerConstants.PlaybackRate
            ) {
                Dlog.i("onPlaybackRateChange")
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                Dlog.i("onError = $error")
                ToastUtil.setToast(mActivity, error.toString())
                // Returns before the analytics call so indexing the current list cannot go out of
                // range.
                if (mGospelList.isEmpty() || mGospelList.size <= position) {
                    return
                }

                sendGA(
                    Contants.GA.GOSPEL_YOUTUBE_ERROR,
                    error.toString(),
                    (if (shuffleType == SHUFFLETYPE.SHUFFLE) mShuffleList else mGospelList)[position].youtubeId
                )
                if (repeatType == REPEATTYPE.REPEAT_NO) {
                    position++
                } else if (repeatType == REPEATTYPE.REPEAT) {
                    position++

                    if (position >= mGospelList.size) {
                        position = 0
                    }
                } else if (repeatType == REPEATTYPE.REPEAT_ONE) {

                }
                goPlay()
            }

            override fun onApiChange(youTubePlayer: YouTubePlayer) {
                Dlog.i("onApiChange")
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                Dlog.v("onCurrentSecond = $second")
            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                Dlog.i("onVideoDuration = $duration")
            }

            override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
                Dlog.d("onVideoLoadedFraction = $loadedFraction")
            }

            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                Dlog.i("onVideoId = $videoId")
            }
        }, options)

        with(binding) {
            youtubeBack.setOnClickListener(this@YoutubeActivity)
            youtubeTimer.setOnClickListener(this@YoutubeActivity)
            youtubeLock.setOnClickListener(this@YoutubeActivity)
            youtubeLockView.setOnClickListener (null)
            // Each touch on the locked overlay brings back the saved brightness and restarts the
            // three-second dim countdown in brightnessHandler. Returning false lets the long-click
            // listener still fire.
            youtubeLockView.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    attributes.screenBrightness = brightness
                    window.setAttributes(attributes)
                    brightnessHandler.removeMessages(1)
                    brightnessHandler.sendEmptyMessageDelayed(1, 3000)
                }
                false
            }
            // A long press is the only way to remove the lock from the overlay itself; back
            // presses are ignored while it is visible.
            youtubeLockView.setOnLongClickListener {
                youtubeLockView.visibility = View.GONE
                attributes.screenBrightness = brightness
                window.setAttributes(attributes)
                true
            }
            youtubePlayBtn.setOnClickListener(this@YoutubeActivity)
            youtubeRewindBtn.setOnClickListener(this@YoutubeActivity)
            youtubeForwardBtn.setOnClickListener(this@YoutubeActivity)
            youtubeShuffleBtn.setOnClickListener(this@YoutubeActivity)
            youtubeRepeatBtn.setOnClickListener(this@YoutubeActivity)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The deep-link path has already rewritten the play table, so the queue is reloaded,
        // shuffle and repeat are reset, and play starts from the first item.
        mGospelList = mGospelDB.gospelDao().loadAllPlay() as ArrayList<GospelVO>
        binding.youtubeAllTime.text = getPlayTime(mGospelList)
        addPlayList(mGospelList)

        shuffleType = SHUFFLETYPE.SHUFFLE_NO
        binding.youtubeShuffleBtn.getChildAt(0).setBackgroundResource(R.drawable.icon_shuffle_no)
        repeatType = REPEATTYPE.REPEAT_NO
        binding.youtubeRepeatBtn.getChildAt(0).setBackgroundResource(R.drawable.icon_repeat_no)
        position = 0
        goPlay()
    }

    override fun onPause() {
        super.onPause()
        mYouTubePlayer?.pause()
        // Leaving the screen drops the lock and restores brightness, so a dimmed screen is not
        // kept.
        if (binding.youtubeLockView.visibility == View.VISIBLE) {
            binding.youtubeLockView.visibility = View.GONE
            attributes.screenBrightness = brightness
            window.setAttributes(attributes)
        }
    }

    override fun onBackPressed() {
        if (isFullScreen) {
            setPlayerUiSetting()
        } else if (binding.youtubeLockView.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        youTubePlayerView.release()
        timerTask?.cancel()
        brightnessHandler.removeMessages(1)
    }

    override fun onClick(v: View?) {
        with(v) {
            when(v?.id) {
                binding.youtubeBack.id -> {
                    // If this screen is the only one in the task, the main screen opens first so
                    // backing out does not close the app.
                    if (isTaskRoot()) {
                        startActivity(DeepLinkInfo.getMainIntent(mActivity))
                    }
                    finish()
                }
                binding.youtubeTimer.id -> {
                    dismissAlertDialog()
                    val list: Array<String> = resources.getStringArray(R.array.timer_list)
                    val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(mActivity)
                    alertBuilder.setTitle(getString(R.string.timer_title))
                    alertBuilder.setItems(list) { _, whichButton ->
                        setTimer(whichButton)
                    }
                    mAlertDialog = alertBuilder.create()
                    showAlertDialog()
                }
                binding.youtubeLock.id -> {
                    // Saves the current brightness before dimming, so it can be restored later.
                    brightness = attributes.screenBrightness
                    binding.youtubeLockView.visibility = View.VISIBLE
                    brightnessHandler.removeMessages(1)
                    brightnessHandler.sendEmptyMessageDelayed(1, 3000)
                }
                binding.youtubePlayBtn.id -> {
                    if (isPlay) {
                        mYouTubePlayer?.pause()
                    } else {
                        mYouTubePlayer?.play()
                    }
                }
                binding.youtubeRewindBtn.id -> {
                    // Wraps around: from the first item, rewind goes to the last, and forward from
                    // the last goes back to the first.
                    position--
                    if (position < 0) {
                        position = mGospelList.size - 1
                    }
                    goPlay()
                }
                binding.youtubeForwardBtn.id -> {
                    position++
                    if (position >= mGospelList.size) {
                        position = 0
                    }
                    goPlay()
                }
                binding.youtubeShuffleBtn.id -> {
                    if (shuffleType == SHUFFLETYPE.SHUFFLE_NO) {
                        shuffleType = SHUFFLETYPE.SHUFFLE
                        binding.youtubeShuffleBtn.getChildAt(0).setBackgroundResource(R.drawable.icon_shuffle)
                        ToastUtil.setToast(mActivity, getString(R.string.youtube_shuffle))

                        // Makes a shuffled copy of the queue, then shuffle() moves position so the
                        // video that is playing keeps playing at its new index.
                        mShuffleList.clear()
                        mShuffleList = ArrayList(mGospelList)
                        Collections.shuffle(mShuffleList)
                        shuffle(mGospelList, mShuffleList)
                    } else if (shuffleType == SHUFFLETYPE.SHUFFLE) {
                        shuffleType = SHUFFLETYPE.SHUFFLE_NO
                        binding.youtubeShuffleBtn.getChildAt(0).setBackgroundResource(R.drawable.icon_shuffle_no)
                        ToastUtil.setToast(mActivity, getString(R.string.youtube_shuffle_no))
                        // Turning shuffle off maps the current shuffled item back to its index in
                        // mGospelList.
                        shuffle(mShuffleList, mGospelList)
                    }
                }
                binding.youtubeRepeatBtn.id -> {
                    if (repeatType == REPEATTYPE.REPEAT_NO) {
                        repeatType = REPEATTYPE.REPEAT
                        binding.youtubeRepeatBtn.getChildAt(0).setBackgroundResource(R.drawable.icon_repeat)
                        ToastUtil.setToast(mActivity, getString(R.string.youtube_repeat))
                    } else if (repeatType == REPEATTYPE.REPEAT) {
                        repeatType = REPEATTYPE.REPEAT_ONE
                        binding.youtubeRepeatBtn.getChildAt(0).setBackgroundResource(R.drawable.icon_repeat_one)
                        ToastUtil.setToast(mActivity, getString(R.string.youtube_repeat_one))
                    } else if (repeatType == REPEATTYPE.REPEAT_ONE) {
                        repeatType = REPEATTYPE.REPEAT_NO
                        binding.youtubeRepeatBtn.getChildAt(0).setBackgroundResource(R.drawable.icon_repeat_no)
                        ToastUtil.setToast(mActivity, getString(R.string.youtube_repeat_no))
                    }
                }
            }
        }
    }

    /**
     * Moves the selection from mList to mChangeList without restarting playback: it clamps
     * position to mList, takes that item, and sets position to the item's index in mChangeList.
     * For example, with [A,B,C], position 1 (B) and the shuffled order [C,A,B], position becomes
     * 2.
     */
    private fun shuffle(mList: List<GospelVO>, mChangeList: List<GospelVO>) {
        if (mList.isEmpty()) {
            finish()
            return
        }

        if (mList.size <= position) {
            position = mList.size - 1
        }
        val vo: GospelVO = mList[position]
        mYoutubeAdapter?.refreshData(mChangeList)
        mYoutubeAdapter?.choiseItem(vo)

        position = mChangeList.indexOf(vo)
        binding.youtubeList.post {
            binding.youtubeList.scrollToPosition(
                position
            )
        }
        binding.youtubeAllList.text = "${position + 1}/${mChangeList.size} 곡"
    }

    private fun setTimer(whichButton: Int) {
        // The last item of the timer list turns the timer off
        if (whichButton == timerList.size) {
            timerTask?.cancel()
            binding.youtubeTimerText.text = ""
            binding.youtubeTimer.getChildAt(0).setBackgroundResource(R.drawable.icon_timer_off)
            ToastUtil.setToast(mActivity, getString(R.string.timer_end))
            return
        }

        // Converts minutes to seconds; 45 minutes gives 2700, and the first tick shows 44:59.
        timerCount = 60 * timerList[whichButton]!!
        timerTask?.cancel()
        // The tick runs once a second on a timer thread, so the label is updated through
        // runOnUiThread. At zero the timer cancels itself and closes the screen.
        timerTask = timer(period = 1000) {
            timerCount--
            val hour = timerCount / 3600 % 24
            val minute = timerCount / 60 % 60
            val second = timerCount % 60
            runOnUiThread {
                if (hour > 0) binding.youtubeTimerText.text =
                    String.format("%s %d:%02d:%02d", "종료시간", hour, minute, second)
                else binding.youtubeTimerText.text =
                    String.format("%s %02d:%02d", "종료시간", minute, second)
            }
            if (timerCount <= 0) {
                timerTask?.cancel()
                finish()
            }
        }
        binding.youtubeTimer.getChildAt(0).setBackgroundResource(R.drawable.icon_timer)
        ToastUtil.setToast(mActivity, getString(R.string.timer_start))
    }

    /**
     * Picks the current item from whichever list is active and does nothing when the list is empty
     * or position is past its end; that is how REPEAT_NO stops after the last video.
     */
    private fun goPlay() {
        if (shuffleType == SHUFFLETYPE.SHUFFLE_NO) {
            if (mGospelList.isEmpty() || mGospelList.size <= position) {
                return
            }

            goPlay(mGospelList[position])
        } else if (shuffleType == SHUFFLETYPE.SHUFFLE) {
            if (mShuffleList.isEmpty() || mShuffleList.size <= position) {
                return
            }

            goPlay(mShuffleList[position])
        }
    }

    /**
     * Recomputes position from the item itself, so a tap in the adapter's list also moves position
     * to that item.
     */
    private fun goPlay(vo: GospelVO) {
        if (shuffleType == SHUFFLETYPE.SHUFFLE_NO) {
            position = mGospelList.indexOf(vo)
        } else if (shuffleType == SHUFFLETYPE.SHUFFLE) {
            position = mShuffleList.indexOf(vo)
        }
        mYoutubeAdapter?.choiseItem(vo)
        binding.youtubeList.post {
            binding.youtubeList.scrollToPosition(
                position
            )
        }
        binding.youtubeAllList.text = "${position + 1}/${mGospelList.size} 곡"
        // Each load starts the video from the beginning.
        mYouTubePlayer?.loadVideo(vo.youtubeId, 0f)
    }

    /**
     * Sums durations written as m:ss or h:mm:ss and skips any other shape; a non-numeric part
     * throws. For example, 3:45 and 1:02:30 give hour 1, minute 5, second 75, which carries to
     * 1:06:15.
     */
    private fun getPlayTime(list: List<GospelVO>): String {
        var hour = 0
        var minute = 0
        var second = 0

        list.forEach {
            val time = it.duration.split(":")
            if (time.size == 2) {
                minute += time[0].toInt()
                second += time[1].toInt()
            } else if (time.size == 3) {
                hour += time[0].toInt()
                minute += time[1].toInt()
                second += time[2].toInt()
            }
        }
        minute += second / 60
        hour += minute / 60
        val seconds = second % 60
        val minutes = minute % 60

        return if (hour > 0) String.format("%d:%02d:%02d", hour, minutes, seconds)
        else String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Sets player ui setting.
     */
    private fun setPlayerUiSetting() {
        // Each call flips the state, so the fullscreen button and the back key both switch between
        // landscape fullscreen and portrait.
        isFullScreen = !isFullScreen

        if (isFullScreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            fullScreenHelper.enterFullScreen()
            youTubePlayerView.matchParent()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            fullScreenHelper.exitFullScreen()
            youTubePlayerView.wrapContent()
        }
    }

    /**
     * Builds the adapter and RecyclerView once; later calls only hand the adapter the new list.
     */
    private fun addPlayList(list: List<GospelVO>) {
        if (mYoutubeAdapter == null) {
            mYoutubeAdapter = YoutubeAdapter(
                mActivity,
                list,
                {
                    if (shuffleType == SHUFFLETYPE.SHUFFLE_NO) {
                        delete(it, mGospelList)
                    } else if (shuffleType == SHUFFLETYPE.SHUFFLE) {
                        // While shuffling, the removed item also leaves mGospelList, so both lists
                        // hold the same items.
                        mGospelList.remove(it)
                        delete(it, mShuffleList)
                    }
                },
                { goPlay(it) }
            )

            binding.youtubeList.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(mActivity)
                adapter = mYoutubeAdapter
            }
        } else {
            mYoutubeAdapter?.refreshData(list)
        }
    }

    /**
     * Removes vo from mList and keeps position on the right item. Deleting the current item plays
     * the item that moves into its place, clamped to the new last item: from [A,B,C] at position
     * 2, deleting C plays B. Deleting an earlier item shifts position down: at position 2 (C),
     * deleting A gives position 1, still C. An emptied list closes the screen.
     */
    private fun delete(vo: GospelVO, mList: ArrayList<GospelVO>) {
        if (mYoutubeAdapter == null) {
            return
        }

        if (mList.isEmpty()) {
            finish()
            return
        }

        if (mList.size <= position) {
            position = mList.size - 1
        }

        if (mList[position] == vo) {
            mList.remove(vo)
            mYoutubeAdapter?.refreshData(mList)

            if (position >= mList.size) {
                position = mList.size - 1
            }

            if (mList.size == 0) {
                finish()
                return
            } else {
                goPlay(mList[position])
            }
        } else {
            val index: Int = mList.indexOf(vo)
            mList.remove(vo)
            mYoutubeAdapter?.refreshData(mList)

            if (index < position) {
                position--
            }

            binding.youtubeAllList.text = "${position + 1}/${mList.size} 곡"
        }
    }

    /**
     * Handles message 1, sent three seconds after a lock or a touch, and dims the screen to zero
     * only if the lock overlay is still shown.
     */
    var brightnessHandler: Handler = Handler {
        if (binding.youtubeLockView.visibility == View.VISIBLE) {
            attributes.screenBrightness = 0f
            window.setAttributes(attributes)
        }
        false
    }
}
