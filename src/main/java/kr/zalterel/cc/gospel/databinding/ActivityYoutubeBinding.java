/*
 * Holds typed references to the views of the activity_youtube layout, so the screen's code can
 * reach its player, list, toolbar, timer and control buttons without repeated lookups. An instance
 * comes from inflate, which inflates the layout and hands the root to bind, or from bind directly
 * when the view tree already exists. bind looks up sixteen child views by id in a fixed order and
 * passes them, with the root, to the private constructor. Every field of a returned instance
 * therefore refers to a view that was found. If any id is absent, bind throws instead of returning
 * a partial object.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kr.zalterel.cc.gospel.R;

public final class ActivityYoutubeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot, which returns it
   * as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View statusBarBg;

  @NonNull
  public final TextView youtubeAllList;

  @NonNull
  public final TextView youtubeAllTime;

  @NonNull
  public final RelativeLayout youtubeBack;

  @NonNull
  public final RelativeLayout youtubeForwardBtn;

  @NonNull
  public final RecyclerView youtubeList;

  @NonNull
  public final RelativeLayout youtubeLock;

  @NonNull
  public final RelativeLayout youtubeLockView;

  @NonNull
  public final RelativeLayout youtubePlayBtn;

  /**
   * Player widget from the androidyoutubeplayer library; this class only finds and stores it and
   * does no setup on it.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  @NonNull
  public final RelativeLayout youtubeRepeatBtn;

  @NonNull
  public final RelativeLayout youtubeRewindBtn;

  @NonNull
  public final RelativeLayout youtubeShuffleBtn;

  @NonNull
  public final RelativeLayout youtubeTimer;

  @NonNull
  public final TextView youtubeTimerText;

  @NonNull
  public final LinearLayoutCompat youtubeToolbar;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check; the constructor itself checks nothing.
   */
  private ActivityYoutubeBinding(@NonNull ConstraintLayout rootView, @NonNull View statusBarBg,
      @NonNull TextView youtubeAllList, @NonNull TextView youtubeAllTime,
      @NonNull RelativeLayout youtubeBack, @NonNull RelativeLayout youtubeForwardBtn,
      @NonNull RecyclerView youtubeList, @NonNull RelativeLayout youtubeLock,
      @NonNull RelativeLayout youtubeLockView, @NonNull RelativeLayout youtubePlayBtn,
      @NonNull YouTubePlayerView youtubePlayerView, @NonNull RelativeLayout youtubeRepeatBtn,
      @NonNull RelativeLayout youtubeRewindBtn, @NonNull RelativeLayout youtubeShuffleBtn,
      @NonNull RelativeLayout youtubeTimer, @NonNull TextView youtubeTimerText,
      @NonNull LinearLayoutCompat youtubeToolbar) {
    this.rootView = rootView;
    this.statusBarBg = statusBarBg;
    this.youtubeAllList = youtubeAllList;
    this.youtubeAllTime = youtubeAllTime;
    this.youtubeBack = youtubeBack;
    this.youtubeForwardBtn = youtubeForwardBtn;
    this.youtubeList = youtubeList;
    this.youtubeLock = youtubeLock;
    this.youtubeLockView = youtubeLockView;
    this.youtubePlayBtn = youtubePlayBtn;
    this.youtubePlayerView = youtubePlayerView;
    this.youtubeRepeatBtn = youtubeRepeatBtn;
    this.youtubeRewindBtn = youtubeRewindBtn;
    this.youtubeShuffleBtn = youtubeShuffleBtn;
    this.youtubeTimer = youtubeTimer;
    this.youtubeTimerText = youtubeTimerText;
    this.youtubeToolbar = youtubeToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and then added by hand, so the root
   * joins parent only when attachToParent is true. A non-null parent still supplies layout params.
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Lookups run in the same order as the fields, and each assigns id before searching, so a
    // break leaves id on the view that failed. For example, if youtube_lock is absent, the first
    // six lookups succeed, id holds R.id.youtube_lock, and the later views are never searched.
    missingId: {
      id = R.id.status_bar_bg;
      View statusBarBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBg == null) {
        break missingId;
      }

      id = R.id.youtube_all_list;
      TextView youtubeAllList = ViewBindings.findChildViewById(rootView, id);
      if (youtubeAllList == null) {
        break missingId;
      }

      id = R.id.youtube_all_time;
      TextView youtubeAllTime = ViewBindings.findChildViewById(rootView, id);
      if (youtubeAllTime == null) {
        break missingId;
      }

      id = R.id.youtube_back;
      RelativeLayout youtubeBack = ViewBindings.findChildViewById(rootView, id);
      if (youtubeBack == null) {
        break missingId;
      }

      id = R.id.youtube_forward_btn;
      RelativeLayout youtubeForwardBtn = ViewBindings.findChildViewById(rootView, id);
      if (youtubeForwardBtn == null) {
        break missingId;
      }

      id = R.id.youtube_list;
      RecyclerView youtubeList = ViewBindings.findChildViewById(rootView, id);
      if (youtubeList == null) {
        break missingId;
      }

      id = R.id.youtube_lock;
      RelativeLayout youtubeLock = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLock == null) {
        break missingId;
      }

      id = R.id.youtube_lock_view;
      RelativeLayout youtubeLockView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLockView == null) {
        break missingId;
      }

      id = R.id.youtube_play_btn;
      RelativeLayout youtubePlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayBtn == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      // The found view is cast to YouTubePlayerView on assignment, so a view with this id but
      // another type throws ClassCastException instead of taking the missing-view path.
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      id = R.id.youtube_repeat_btn;
      RelativeLayout youtubeRepeatBtn = ViewBindings.findChildViewById(rootView, id);
      if (youtubeRepeatBtn == null) {
        break missingId;
      }

      id = R.id.youtube_rewind_btn;
      RelativeLayout youtubeRewindBtn = ViewBindings.findChildViewById(rootView, id);
      if (youtubeRewindBtn == null) {
        break missingId;
      }

      id = R.id.youtube_shuffle_btn;
      RelativeLayout youtubeShuffleBtn = ViewBindings.findChildViewById(rootView, id);
      if (youtubeShuffleBtn == null) {
        break missingId;
      }

      id = R.id.youtube_timer;
      RelativeLayout youtubeTimer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeTimer == null) {
        break missingId;
      }

      id = R.id.youtube_timer_text;
      TextView youtubeTimerText = ViewBindings.findChildViewById(rootView, id);
      if (youtubeTimerText == null) {
        break missingId;
      }

      id = R.id.youtube_toolbar;
      LinearLayoutCompat youtubeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (youtubeToolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast requires the root of
      // activity_youtube to be a ConstraintLayout; otherwise it throws ClassCastException.
      return new ActivityYoutubeBinding((ConstraintLayout) rootView, statusBarBg, youtubeAllList,
          youtubeAllTime, youtubeBack, youtubeForwardBtn, youtubeList, youtubeLock, youtubeLockView,
          youtubePlayBtn, youtubePlayerView, youtubeRepeatBtn, youtubeRewindBtn, youtubeShuffleBtn,
          youtubeTimer, youtubeTimerText, youtubeToolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads,
    // for example, as ending in id/youtube_lock.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so handlers for that type also catch a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
