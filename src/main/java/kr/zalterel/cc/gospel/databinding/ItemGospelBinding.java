/*
 * Holds typed references to the views of the item_gospel layout, which has a LinearLayout root
 * with two ImageViews and three TextViews. Both inflate overloads create the layout and pass its
 * root to bind. bind finds each child by ID and builds the instance through the private
 * constructor, so every instance has all five children non-null. bind also accepts a view inflated
 * elsewhere, provided its root is a LinearLayout holding those IDs.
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

public final class ItemGospelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemGospelBookmark;

  @NonNull
  public final ImageView itemGospelImageview;

  @NonNull
  public final TextView itemGospelTeam;

  @NonNull
  public final TextView itemGospelTime;

  @NonNull
  public final TextView itemGospelTitle;

  /**
   * Private, so instances come only from bind after every child lookup has succeeded.
   */
  private ItemGospelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemGospelBookmark, @NonNull ImageView itemGospelImageview,
      @NonNull TextView itemGospelTeam, @NonNull TextView itemGospelTime,
      @NonNull TextView itemGospelTitle) {
    this.rootView = rootView;
    this.itemGospelBookmark = itemGospelBookmark;
    this.itemGospelImageview = itemGospelImageview;
    this.itemGospelTeam = itemGospelTeam;
    this.itemGospelTime = itemGospelTime;
    this.itemGospelTitle = itemGospelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGospelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGospelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added by hand below, while parent still supplies
    // layout params. A true attachToParent therefore needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_gospel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGospelBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_gospel_bookmark;
      ImageView itemGospelBookmark = ViewBindings.findChildViewById(rootView, id);
      if (itemGospelBookmark == null) {
        break missingId;
      }

      id = R.id.item_gospel_imageview;
      ImageView itemGospelImageview = ViewBindings.findChildViewById(rootView, id);
      if (itemGospelImageview == null) {
        break missingId;
      }

      id = R.id.item_gospel_team;
      TextView itemGospelTeam = ViewBindings.findChildViewById(rootView, id);
      if (itemGospelTeam == null) {
        break missingId;
      }

      id = R.id.item_gospel_time;
      TextView itemGospelTime = ViewBindings.findChildViewById(rootView, id);
      if (itemGospelTime == null) {
        break missingId;
      }

      id = R.id.item_gospel_title;
      TextView itemGospelTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemGospelTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new ItemGospelBinding((LinearLayout) rootView, itemGospelBookmark,
          itemGospelImageview, itemGospelTeam, itemGospelTime, itemGospelTitle);
    }
    // Reached only through a break, so id still holds the ID that failed. For example, if the
    // bookmark is found but item_gospel_imageview is not, the message names item_gospel_imageview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
