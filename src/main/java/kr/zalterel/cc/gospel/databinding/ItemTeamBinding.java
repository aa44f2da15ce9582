/*
 * Binds the item_team layout, which has a RelativeLayout root with one TextView. inflate leads
 * into bind, which looks up that TextView and returns an instance only if it exists. If it is
 * missing, bind throws a NullPointerException naming the ID.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class ItemTeamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTeamName;

  private ItemTeamBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemTeamName) {
    this.rootView = rootView;
    this.itemTeamName = itemTeamName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_team_name;
      TextView itemTeamName = ViewBindings.findChildViewById(rootView, id);
      if (itemTeamName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a RelativeLayout.
      return new ItemTeamBinding((RelativeLayout) rootView, itemTeamName);
    }
    // There is only one lookup, so id here is always R.id.item_team_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
