/*
 * Gives dialog code typed access to the dialog_popup layout: a checkbox, a confirm text and a
 * title under a LinearLayout root. Both inflate overloads end in bind, which fetches the three
 * children by id in order. It either builds the binding or throws, naming the first id not found.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class DialogPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CheckBox found by popup_checkbox; its checked state is left to the caller.
   */
  @NonNull
  public final CheckBox popupCheckbox;

  @NonNull
  public final TextView popupOk;

  @NonNull
  public final TextView popupTitle;

  private DialogPopupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox popupCheckbox,
      @NonNull TextView popupOk, @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.popupCheckbox = popupCheckbox;
    this.popupOk = popupOk;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // With popup_ok missing, the checkbox is found, id is left at R.id.popup_ok, and the exception
    // names it; popup_title is never searched.
    missingId: {
      id = R.id.popup_checkbox;
      CheckBox popupCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (popupCheckbox == null) {
        break missingId;
      }

      id = R.id.popup_ok;
      TextView popupOk = ViewBindings.findChildViewById(rootView, id);
      if (popupOk == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      // The cast requires the popup root to be a LinearLayout, or it throws ClassCastException.
      return new DialogPopupBinding((LinearLayout) rootView, popupCheckbox, popupOk, popupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
