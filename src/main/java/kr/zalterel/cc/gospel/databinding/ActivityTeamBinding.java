/*
 * Binds the activity_team layout to six typed child views plus its ConstraintLayout root. inflate
 * builds the tree and passes the root to bind, which finds each child by id in a fixed order. Once
 * all are present, bind hands them to the private constructor; any absent id ends the search with
 * a NullPointerException naming it.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class ActivityTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout mainToolbar;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final RecyclerView tabListview;

  @NonNull
  public final TextView tabPlay;

  @NonNull
  public final RelativeLayout teamSearch;

  @NonNull
  public final TextView teamTitle;

  private ActivityTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout mainToolbar, @NonNull TextView tabAll,
      @NonNull RecyclerView tabListview, @NonNull TextView tabPlay,
      @NonNull RelativeLayout teamSearch, @NonNull TextView teamTitle) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.tabAll = tabAll;
    this.tabListview = tabListview;
    this.tabPlay = tabPlay;
    this.teamSearch = teamSearch;
    this.teamTitle = teamTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout's root, not parent, is returned and bound. The addView
    // below attaches it and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // A labeled block lets each failed check break out with id still set, so all failures share
    // one error path instead of repeating the throw.
    missingId: {
      id = R.id.main_toolbar;
      // Cast to RelativeLayout on assignment. Since main_toolbar is a LinearLayout in the search
      // binding, each binding must match its own layout or this throws ClassCastException.
      RelativeLayout mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.tab_all;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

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

      id = R.id.team_search;
      RelativeLayout teamSearch = ViewBindings.findChildViewById(rootView, id);
      if (teamSearch == null) {
        break missingId;
      }

      id = R.id.team_title;
      TextView teamTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child was found, so a root of
      // another type fails here with ClassCastException.
      return new ActivityTeamBinding((ConstraintLayout) rootView, mainToolbar, tabAll, tabListview,
          tabPlay, teamSearch, teamTitle);
    }
    // For example, if only team_title is missing, id still holds that value and the message ends
    // with package:id/team_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
