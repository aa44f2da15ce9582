/*
 * Holds typed references to eight views of the activity_search layout. inflate creates the tree
 * from the layout and hands its root to bind, which checks the children one by one in field order
 * and keeps them in final public fields. The first absent id stops the lookup with a
 * NullPointerException. The root is kept as a ConstraintLayout and returned by getRoot.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout here, while the other bindings in this package that hold an id
   * main_toolbar type it as a RelativeLayout; each binding follows its own layout.
   */
  @NonNull
  public final LinearLayout mainToolbar;

  @NonNull
  public final RelativeLayout searchBack;

  @NonNull
  public final RelativeLayout searchClear;

  @NonNull
  public final EditText searchEdittext;

  @NonNull
  public final TextView searchEmpty;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final RecyclerView tabListview;

  @NonNull
  public final TextView tabPlay;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mainToolbar, @NonNull RelativeLayout searchBack,
      @NonNull RelativeLayout searchClear, @NonNull EditText searchEdittext,
      @NonNull TextView searchEmpty, @NonNull TextView tabAll,
      @NonNull RecyclerView tabListview, @NonNull TextView tabPlay) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.searchBack = searchBack;
    this.searchClear = searchClear;
    this.searchEdittext = searchEdittext;
    this.searchEmpty = searchEmpty;
    this.tabAll = tabAll;
    this.tabListview = tabListview;
    this.tabPlay = tabPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns this layout's root rather than parent, so the cast in
    // bind applies to the right view. The manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.main_toolbar;
      // The result is cast to LinearLayout on assignment, so a view of another class under
      // main_toolbar throws ClassCastException rather than the missing-view error.
      LinearLayout mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.search_back;
      RelativeLayout searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_clear;
      RelativeLayout searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      EditText searchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchEdittext == null) {
        break missingId;
      }

      id = R.id.search_empty;
      TextView searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.tab_all;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      // Lookups run in this order, so if both tab_listview and tab_play are missing, only
      // tab_listview is named in the message.
      id = R.id.tab_listview;
      RecyclerView tabListview = ViewBindings.findChildViewById(rootView, id);
      if (tabListview == null) {
        break missingId;
      }

      id = R.id.tab_play;
      TextView tabPlay = ViewBindings.findChildViewById(rootView, id);
      if (tabPlay == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so all eight references are non-null, as the
      // constructor's annotations require.
      return new ActivitySearchBinding((ConstraintLayout) rootView, mainToolbar, searchBack,
          searchClear, searchEdittext, searchEmpty, tabAll, tabListview, tabPlay);
    }
    // When the block is left by break, id holds the id whose lookup failed, and getResourceName
    // turns it into a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
