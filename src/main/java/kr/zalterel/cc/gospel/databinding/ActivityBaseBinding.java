/*
 * Holds typed references to the views of the activity_base layout. inflate creates the layout's
 * view tree and hands its root to bind, which finds five required child views by id and stores
 * them in final public fields, or throws if any is absent. The root must be a ConstraintLayout,
 * since bind casts it to that type. An instance is only built through inflate or bind, and its
 * fields stay fixed after construction.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import kr.zalterel.cc.gospel.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adViewGoogle;

  @NonNull
  public final ImageView bannerAdImage;

  @NonNull
  public final DrawerLayout baseDrawer;

  /**
   * Holds the stub itself. Once the stub is inflated it is replaced in its parent by the inflated
   * content, so this field keeps pointing at the detached stub.
   */
  @NonNull
  public final ViewStub baseFrame;

  @NonNull
  public final NavigationView baseNavigation;

  private ActivityBaseBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adViewGoogle,
      @NonNull ImageView bannerAdImage, @NonNull DrawerLayout baseDrawer,
      @NonNull ViewStub baseFrame, @NonNull NavigationView baseNavigation) {
    this.rootView = rootView;
    this.adViewGoogle = adViewGoogle;
    this.bannerAdImage = bannerAdImage;
    this.baseDrawer = baseDrawer;
    this.baseFrame = baseFrame;
    this.baseNavigation = baseNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, while
    // parent, if given, still supplies layout params. Attaching is done by hand below so that bind
    // always gets the ConstraintLayout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.adView_google;
      LinearLayout adViewGoogle = ViewBindings.findChildViewById(rootView, id);
      if (adViewGoogle == null) {
        break missingId;
      }

      id = R.id.banner_ad_image;
      ImageView bannerAdImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdImage == null) {
        break missingId;
      }

      id = R.id.base_drawer;
      DrawerLayout baseDrawer = ViewBindings.findChildViewById(rootView, id);
      if (baseDrawer == null) {
        break missingId;
      }

      id = R.id.base_frame;
      ViewStub baseFrame = ViewBindings.findChildViewById(rootView, id);
      if (baseFrame == null) {
        break missingId;
      }

      id = R.id.base_navigation;
      NavigationView baseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (baseNavigation == null) {
        break missingId;
      }

      return new ActivityBaseBinding((ConstraintLayout) rootView, adViewGoogle, bannerAdImage,
          baseDrawer, baseFrame, baseNavigation);
    }
    // When the block is left by break, id still holds the lookup that failed, and getResourceName
    // turns it into a name of the form package:id/base_frame for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
