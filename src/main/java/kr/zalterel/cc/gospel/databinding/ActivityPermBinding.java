/*
 * Binds the activity_perm layout, whose single required child is the Button perm_btn. inflate
 * builds the tree, and bind either returns a binding holding that button and the ConstraintLayout
 * root or throws.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class ActivityPermBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button permBtn;

  private ActivityPermBinding(@NonNull ConstraintLayout rootView, @NonNull Button permBtn) {
    this.rootView = rootView;
    this.permBtn = permBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts. addView then
    // attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_perm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.perm_btn;
      Button permBtn = ViewBindings.findChildViewById(rootView, id);
      if (permBtn == null) {
        break missingId;
      }

      return new ActivityPermBinding((ConstraintLayout) rootView, permBtn);
    }
    // Only reached by break, when perm_btn was not found, and the message then ends with a name
    // such as package:id/perm_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
