/*
 * Binds one bookmark row from item_bookmark: three images, three text views and the row's
 * LinearLayout. bind finds the six children by id in order and throws, naming the first missing
 * id. The row container is not searched for; it is taken from the root. The three-argument inflate
 * with attachToParent false gives the row its parent's layout params without adding it to the
 * parent.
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

public final class ItemBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBookmarkBookmark;

  @NonNull
  public final ImageView itemBookmarkImageview;

  @NonNull
  public final ImageView itemBookmarkMove;

  @NonNull
  public final TextView itemBookmarkTeam;

  @NonNull
  public final TextView itemBookmarkTime;

  @NonNull
  public final TextView itemBookmarkTitle;

  /**
   * Same object as rootView: bind assigns the root to this field instead of looking it up, so this
   * field and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout itemBookmarkView;

  /**
   * Receives the root twice, once as rootView and once as itemBookmarkView.
   */
  private ItemBookmarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemBookmarkBookmark, @NonNull ImageView itemBookmarkImageview,
      @NonNull ImageView itemBookmarkMove, @NonNull TextView itemBookmarkTeam,
      @NonNull TextView itemBookmarkTime, @NonNull TextView itemBookmarkTitle,
      @NonNull LinearLayout itemBookmarkView) {
    this.rootView = rootView;
    this.itemBookmarkBookmark = itemBookmarkBookmark;
    this.itemBookmarkImageview = itemBookmarkImageview;
    this.itemBookmarkMove = itemBookmarkMove;
    this.itemBookmarkTeam = itemBookmarkTeam;
    this.itemBookmarkTime = itemBookmarkTime;
    this.itemBookmarkTitle = itemBookmarkTitle;
    this.itemBookmarkView = itemBookmarkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the row is added here, so a non-null parent is then required.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // If item_bookmark_team is missing, the three images are found, id is left at
    // R.id.item_bookmark_team, and the time and title views are not searched.
    missingId: {
      id = R.id.item_bookmark_bookmark;
      ImageView itemBookmarkBookmark = ViewBindings.findChildViewById(rootView, id);
      if (itemBookmarkBookmark == null) {
        break missingId;
      }

      id = R.id.item_bookmark_imageview;
      ImageView itemBookmarkImageview = ViewBindings.findChildViewById(rootView, id);
      if (itemBookmarkImageview == null) {
        break missingId;
      }

      id = R.id.item_bookmark_move;
      ImageView itemBookmarkMove = ViewBindings.findChildViewById(rootView, id);
      if (itemBookmarkMove == null) {
        break missingId;
      }

      id = R.id.item_bookmark_team;
      TextView itemBookmarkTeam = ViewBindings.findChildViewById(rootView, id);
      if (itemBookmarkTeam == null) {
        break missingId;
      }

      id = R.id.item_bookmark_time;
      TextView itemBookmarkTime = ViewBindings.findChildViewById(rootView, id);
      if (itemBookmarkTime == null) {
        break missingId;
      }

      id = R.id.item_bookmark_title;
      TextView itemBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBookmarkTitle == null) {
        break missingId;
      }

      // No lookup happens for the row container; the root itself is used, so this cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout itemBookmarkView = (LinearLayout) rootView;

      // Both the first and the last arguments are the root.
      return new ItemBookmarkBinding((LinearLayout) rootView, itemBookmarkBookmark,
          itemBookmarkImageview, itemBookmarkMove, itemBookmarkTeam, itemBookmarkTime,
          itemBookmarkTitle, itemBookmarkView);
    }
    // Names the missing view through its resource name rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
