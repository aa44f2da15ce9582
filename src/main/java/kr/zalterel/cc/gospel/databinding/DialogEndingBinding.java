/*
 * Binds the dialog_ending layout, a LinearLayout root holding a message, two buttons and an inner
 * layout, to typed fields for dialog code. inflate builds the tree and calls bind. bind finds the
 * four children by id in order and throws if any is missing, so a returned object has every field
 * set.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class DialogEndingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endingBtn1;

  @NonNull
  public final TextView endingBtn2;

  /**
   * Inner LinearLayout found by its own id, unlike the root, which is held in rootView.
   */
  @NonNull
  public final LinearLayout endingLayout;

  @NonNull
  public final TextView endingMessage;

  private DialogEndingBinding(@NonNull LinearLayout rootView, @NonNull TextView endingBtn1,
      @NonNull TextView endingBtn2, @NonNull LinearLayout endingLayout,
      @NonNull TextView endingMessage) {
    this.rootView = rootView;
    this.endingBtn1 = endingBtn1;
    this.endingBtn2 = endingBtn2;
    this.endingLayout = endingLayout;
    this.endingMessage = endingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true, the root is added by addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // If ending_btn2 is missing, endingBtn1 has already been found, id still holds
    // R.id.ending_btn2 at the break, and the thrown message names that id.
    missingId: {
      id = R.id.ending_btn1;
      TextView endingBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (endingBtn1 == null) {
        break missingId;
      }

      id = R.id.ending_btn2;
      TextView endingBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (endingBtn2 == null) {
        break missingId;
      }

      id = R.id.ending_layout;
      LinearLayout endingLayout = ViewBindings.findChildViewById(rootView, id);
      if (endingLayout == null) {
        break missingId;
      }

      id = R.id.ending_message;
      TextView endingMessage = ViewBindings.findChildViewById(rootView, id);
      if (endingMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind requires the dialog_ending root to be one, or it
      // throws ClassCastException.
      return new DialogEndingBinding((LinearLayout) rootView, endingBtn1, endingBtn2, endingLayout,
          endingMessage);
    }
    // Resolves the failed numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
