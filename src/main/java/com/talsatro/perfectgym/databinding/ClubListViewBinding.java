/*
 * Binds the RecyclerView of the club list. inflate adds the merge layout into the caller's parent
 * and binds that parent, then exposes the child that holds clubListViewRecyclerView. bind throws
 * with the resource name when no child has that id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the club list; the layout is a merge inflated into ClubListView.
 */
public final class ClubListViewBinding implements ViewBinding {
  /**
   * The parent the list was inflated into, returned unchanged by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView clubListViewRecyclerView;

  private ClubListViewBinding(@NonNull View rootView,
      @NonNull RecyclerView clubListViewRecyclerView) {
    this.rootView = rootView;
    this.clubListViewRecyclerView = clubListViewRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent, which becomes the root: the layout is a merge and
   * has no root view of its own.
   */
  @NonNull
  public static ClubListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early and by name when parent is null, since a merge layout cannot be inflated without
    // one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.club_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ClubListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clubListViewRecyclerView;
      // Only rootView's children are searched; a rootView that is not a ViewGroup always yields
      // null and the exception.
      RecyclerView clubListViewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (clubListViewRecyclerView == null) {
        break missingId;
      }

      return new ClubListViewBinding(rootView, clubListViewRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
