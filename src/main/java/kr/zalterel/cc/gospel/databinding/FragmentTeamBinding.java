/*
 * Binds the fragment_team layout, a FrameLayout root with one RecyclerView, so the fragment can
 * reach its list through a typed field. inflate passes the inflated root to bind, which checks the
 * single child and throws if it is absent.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class FragmentTeamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView teamListview;

  private FragmentTeamBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView teamListview) {
    this.rootView = rootView;
    this.teamListview = teamListview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block; the check and the throw sit inline and use the
    // same message as the other bindings.
    int id = R.id.team_listview;
    RecyclerView teamListview = ViewBindings.findChildViewById(rootView, id);
    if (teamListview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the fragment_team root to be a FrameLayout, or it throws
    // ClassCastException.
    return new FragmentTeamBinding((FrameLayout) rootView, teamListview);
  }
}
