/*
 * Binds the activity_intro layout to typed fields. inflate builds the view tree from the layout
 * and passes its root to bind, which finds the two RelativeLayout children by id and keeps them in
 * final fields, throwing when either is absent. getRoot returns the root as a ConstraintLayout,
 * the type bind casts it to.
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

import kr.zalterel.cc.gospel.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout introAdview;

  @NonNull
  public final RelativeLayout introAdviewBackBtn;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout introAdview, @NonNull RelativeLayout introAdviewBackBtn) {
    this.rootView = rootView;
    this.introAdview = introAdview;
    this.introAdviewBackBtn = introAdviewBackBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, so bind receives
    // the ConstraintLayout. Attaching then happens by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.intro_adview;
      RelativeLayout introAdview = ViewBindings.findChildViewById(rootView, id);
      if (introAdview == null) {
        break missingId;
      }

      id = R.id.intro_adview_back_btn;
      RelativeLayout introAdviewBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (introAdviewBackBtn == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. If rootView is not a ConstraintLayout, this cast
      // throws ClassCastException instead of the missing-view error.
      return new ActivityIntroBinding((ConstraintLayout) rootView, introAdview, introAdviewBackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
