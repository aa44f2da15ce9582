/*
 * Gives typed access to the item_youtube layout, which has a LinearLayout root holding two
 * ImageViews and three TextViews. inflate builds the view tree and passes it to bind. bind
 * resolves the five children by ID in a fixed order and creates the instance only when all of them
 * exist. Otherwise it throws a NullPointerException naming the first ID, in that order, that could
 * not be found.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class ItemYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemYoutubeDelete;

  @NonNull
  public final ImageView itemYoutubeImageview;

  @NonNull
  public final TextView itemYoutubeTeam;

  @NonNull
  public final TextView itemYoutubeTime;

  @NonNull
  public final TextView itemYoutubeTitle;

  /**
   * Reachable only from bind, so the public final fields are never null.
   */
  private ItemYoutubeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemYoutubeDelete, @NonNull ImageView itemYoutubeImageview,
      @NonNull TextView itemYoutubeTeam, @NonNull TextView itemYoutubeTime,
      @NonNull TextView itemYoutubeTitle) {
    this.rootView = rootView;
    this.itemYoutubeDelete = itemYoutubeDelete;
    this.itemYoutubeImageview = itemYoutubeImageview;
    this.itemYoutubeTeam = itemYoutubeTeam;
    this.itemYoutubeTime = itemYoutubeTime;
    this.itemYoutubeTitle = itemYoutubeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a root with no parent container, so it is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater. Passing true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYoutubeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The lookups run from delete to title. If both time and title are missing, only
    // item_youtube_time is reported, because the break happens at the first null.
    missingId: {
      id = R.id.item_youtube_delete;
      ImageView itemYoutubeDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubeDelete == null) {
        break missingId;
      }

      id = R.id.item_youtube_imageview;
      ImageView itemYoutubeImageview = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubeImageview == null) {
        break missingId;
      }

      id = R.id.item_youtube_team;
      TextView itemYoutubeTeam = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubeTeam == null) {
        break missingId;
      }

      id = R.id.item_youtube_time;
      TextView itemYoutubeTime = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubeTime == null) {
        break missingId;
      }

      id = R.id.item_youtube_title;
      TextView itemYoutubeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubeTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemYoutubeBinding((LinearLayout) rootView, itemYoutubeDelete,
          itemYoutubeImageview, itemYoutubeTeam, itemYoutubeTime, itemYoutubeTitle);
    }
    // id keeps the value assigned just before the failing lookup, so the resource name matches the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
