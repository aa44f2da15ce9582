/*
 * Binds the view_drawer layout, which has a ConstraintLayout root with two LinearLayout children,
 * menu01 and menu02. Inflation passes through bind, which looks up menu_01 and then menu_02. An
 * instance is returned only when both are present. Otherwise a NullPointerException names the
 * first one not found.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class ViewDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout menu01;

  @NonNull
  public final LinearLayout menu02;

  /**
   * Private, so every instance is built by bind with both menus already resolved.
   */
  private ViewDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout menu01,
      @NonNull LinearLayout menu02) {
    this.rootView = rootView;
    this.menu01 = menu01;
    this.menu02 = menu02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; when attachToParent is true the root is added to parent below,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.view_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // If menu_01 is missing, menu_02 is never looked up and id stays R.id.menu_01.
    missingId: {
      id = R.id.menu_01;
      LinearLayout menu01 = ViewBindings.findChildViewById(rootView, id);
      if (menu01 == null) {
        break missingId;
      }

      id = R.id.menu_02;
      LinearLayout menu02 = ViewBindings.findChildViewById(rootView, id);
      if (menu02 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout causes a ClassCastException here.
      return new ViewDrawerBinding((ConstraintLayout) rootView, menu01, menu02);
    }
    // Converts the failing integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
