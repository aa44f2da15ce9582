/*
 * Gives typed access to the views of the activity_main layout: inflate creates the tree, and bind
 * looks up five children by id in a fixed order before building the instance through the private
 * constructor. A missing child ends the lookup at once with a NullPointerException that names that
 * id, so no partly filled binding is ever returned. The fields are public, final and set once.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import kr.zalterel.cc.gospel.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout mainMemu;

  @NonNull
  public final RelativeLayout mainSearch;

  @NonNull
  public final TabLayout mainTablayout;

  @NonNull
  public final RelativeLayout mainToolbar;

  @NonNull
  public final ViewPager2 mainViewpager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout mainMemu, @NonNull RelativeLayout mainSearch,
      @NonNull TabLayout mainTablayout, @NonNull RelativeLayout mainToolbar,
      @NonNull ViewPager2 mainViewpager) {
    this.rootView = rootView;
    this.mainMemu = mainMemu;
    this.mainSearch = mainSearch;
    this.mainTablayout = mainTablayout;
    this.mainToolbar = mainToolbar;
    this.mainViewpager = mainViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the layout root comes back rather than parent, and the explicit
    // addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookup order decides which id the error names: if main_search and main_viewpager were both
      // absent, the message names main_search, which is checked first of the two.
      id = R.id.main_memu;
      RelativeLayout mainMemu = ViewBindings.findChildViewById(rootView, id);
      if (mainMemu == null) {
        break missingId;
      }

      id = R.id.main_search;
      RelativeLayout mainSearch = ViewBindings.findChildViewById(rootView, id);
      if (mainSearch == null) {
        break missingId;
      }

      id = R.id.main_tablayout;
      // findChildViewById is generic, so the result is cast to TabLayout here; a view of another
      // class with this id throws ClassCastException instead of being reported as missing.
      TabLayout mainTablayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTablayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      RelativeLayout mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.main_viewpager;
      ViewPager2 mainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewpager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, mainMemu, mainSearch,
          mainTablayout, mainToolbar, mainViewpager);
    }
    // id holds the last id tried, which is the one that failed, and getResourceName expands it
    // into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
