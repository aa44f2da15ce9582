/*
 * Maps the fragment_bookmark layout to fields, so the bookmark screen can reach its drag-and-drop
 * list, its empty-state text and three text controls. inflate inflates the layout and delegates to
 * bind. bind checks the five children in order and builds the binding only when all exist;
 * otherwise it throws with the first missing id. The root is a FrameLayout, returned by getRoot.
 */
package kr.zalterel.cc.gospel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;

import kr.zalterel.cc.gospel.R;

public final class FragmentBookmarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bookmarkAll;

  /**
   * List view from the dragdropswiperecyclerview library. The lookup casts to this type, so a
   * plain RecyclerView under this id would raise ClassCastException.
   */
  @NonNull
  public final DragDropSwipeRecyclerView bookmarkList;

  @NonNull
  public final TextView bookmarkOrder;

  @NonNull
  public final TextView bookmarkPlay;

  /**
   * Text found by the id tab_empty, the same id name that FragmentTabBinding binds in its own
   * layout.
   */
  @NonNull
  public final TextView tabEmpty;

  private FragmentBookmarkBinding(@NonNull FrameLayout rootView, @NonNull TextView bookmarkAll,
      @NonNull DragDropSwipeRecyclerView bookmarkList, @NonNull TextView bookmarkOrder,
      @NonNull TextView bookmarkPlay, @NonNull TextView tabEmpty) {
    this.rootView = rootView;
    this.bookmarkAll = bookmarkAll;
    this.bookmarkList = bookmarkList;
    this.bookmarkOrder = bookmarkOrder;
    this.bookmarkPlay = bookmarkPlay;
    this.tabEmpty = tabEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Ids are checked in field order. If bookmark_order is missing, bookmark_all and bookmark_list
    // are found first, id stays R.id.bookmark_order, and bookmark_play and tab_empty are never
    // searched.
    missingId: {
      id = R.id.bookmark_all;
      TextView bookmarkAll = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkAll == null) {
        break missingId;
      }

      id = R.id.bookmark_list;
      DragDropSwipeRecyclerView bookmarkList = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkList == null) {
        break missingId;
      }

      id = R.id.bookmark_order;
      TextView bookmarkOrder = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkOrder == null) {
        break missingId;
      }

      id = R.id.bookmark_play;
      TextView bookmarkPlay = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkPlay == null) {
        break missingId;
      }

      id = R.id.tab_empty;
      TextView tabEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tabEmpty == null) {
        break missingId;
      }

      // The cast requires the fragment_bookmark root to be a FrameLayout, or it throws
      // ClassCastException.
      return new FragmentBookmarkBinding((FrameLayout) rootView, bookmarkAll, bookmarkList,
          bookmarkOrder, bookmarkPlay, tabEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
