/*
 * Binds the fragment_tab layout's FrameLayout root, its list, its empty-state text and two text
 * controls to typed fields. Both inflate overloads inflate the layout and call bind. bind looks up
 * the four children by id in a fixed order and throws on the first one not found, so a returned
 * binding never holds a missing view.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.zalterel.cc.gospel.R;

public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabEmpty;

  /**
   * Plain RecyclerView; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView tabListview;

  @NonNull
  public final TextView tabPlay;

  private FragmentTabBinding(@NonNull FrameLayout rootView, @NonNull TextView tabAll,
      @NonNull TextView tabEmpty, @NonNull RecyclerView tabListview, @NonNull TextView tabPlay) {
    this.rootView = rootView;
    this.tabAll = tabAll;
    this.tabEmpty = tabEmpty;
    this.tabListview = tabListview;
    this.tabPlay = tabPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only if asked; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.tab_all;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tab_empty;
      TextView tabEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tabEmpty == null) {
        break missingId;
      }

      // Reached only after tab_all and tab_empty are found. If tab_listview is absent, id keeps
      // R.id.tab_listview and the message names it.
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

      // The cast requires the fragment_tab root to be a FrameLayout, or it throws
      // ClassCastException.
      return new FragmentTabBinding((FrameLayout) rootView, tabAll, tabEmpty, tabListview, tabPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
