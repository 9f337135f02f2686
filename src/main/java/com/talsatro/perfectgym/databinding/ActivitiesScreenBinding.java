/*
 * Gives the activities screen typed access to its toolbar, pull-to-refresh container, list and
 * filter button. inflate merges the layout's children into the supplied parent and binds against
 * that parent, so getRoot returns the caller's own view group rather than a new view. bind must
 * find every view or it throws, so a constructed binding always has all four fields set.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the activities screen; the layout is a merge inflated into ActivitiesScreen.
 */
public final class ActivitiesScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout activitiesSwipeToRefresh;

  @NonNull
  public final RecyclerView activitiesRecycler;

  @NonNull
  public final Button activitiesFilterButton;

  private ActivitiesScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull SwipeRefreshLayout activitiesSwipeToRefresh, @NonNull RecyclerView activitiesRecycler,
      @NonNull Button activitiesFilterButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.activitiesSwipeToRefresh = activitiesSwipeToRefresh;
    this.activitiesRecycler = activitiesRecycler;
    this.activitiesFilterButton = activitiesFilterButton;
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
  public static ActivitiesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop a null from arriving; the message
    // names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, inflate attaches the merged views to it; a merge layout cannot be
    // inflated without a parent to attach to.
    inflater.inflate(R.layout.activities_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivitiesScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.activitiesSwipeToRefresh;
      SwipeRefreshLayout activitiesSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (activitiesSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.activitiesRecycler;
      RecyclerView activitiesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (activitiesRecycler == null) {
        break missingId;
      }

      id = R.id.activitiesFilterButton;
      Button activitiesFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (activitiesFilterButton == null) {
        break missingId;
      }

      return new ActivitiesScreenBinding(rootView, toolbar, activitiesSwipeToRefresh, activitiesRecycler,
          activitiesFilterButton);
    }
    // Reached only through a break, so id names the first view that findChildViewById could not
    // find beneath rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
