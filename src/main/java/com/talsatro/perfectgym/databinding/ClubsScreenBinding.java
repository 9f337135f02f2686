/*
 * Binds the five views of the clubs_screen merge layout: bottom navigation, club list, membership
 * bar, swipe-to-refresh container and toolbar. inflate attaches the children to the caller's
 * parent, and bind searches below that parent in a fixed order. bind then either builds a holder
 * whose fields never change or throws a NullPointerException naming the first id not found.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.clubs.ClubListView;
import com.talsatro.perfectgym.membershipbar.MembershipBarView;

/**
 * Holds the views of the clubs screen; the layout is a merge inflated into ClubsScreen.
 */
public final class ClubsScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final ClubListView clubListView;

  @NonNull
  public final MembershipBarView clubsMembershipBar;

  /**
   * bind finds this like any other view. Whether the club list is nested inside it is fixed by the
   * layout and not checked here.
   */
  @NonNull
  public final SwipeRefreshLayout clubsSwipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ClubsScreenBinding(@NonNull View rootView, @NonNull BottomNavigationBar bottomNavigation, @NonNull ClubListView clubListView, @NonNull MembershipBarView clubsMembershipBar, @NonNull SwipeRefreshLayout clubsSwipeToRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.clubListView = clubListView;
    this.clubsMembershipBar = clubsMembershipBar;
    this.clubsSwipeToRefresh = clubsSwipeToRefresh;
    this.toolbar = toolbar;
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
  public static ClubsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is needed because the NonNull annotation is not enforced at run time. Inflating a
    // merge layout into a null root would fail inside the inflater with a less specific error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.clubs_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ClubsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.clubListView;
      ClubListView clubListView = ViewBindings.findChildViewById(rootView, id);
      if (clubListView == null) {
        break missingId;
      }

      id = R.id.clubsMembershipBar;
      // If a view with this id exists but is not a MembershipBarView, the generic assignment
      // throws ClassCastException instead of taking the missing-view path.
      MembershipBarView clubsMembershipBar = ViewBindings.findChildViewById(rootView, id);
      if (clubsMembershipBar == null) {
        break missingId;
      }

      id = R.id.clubsSwipeToRefresh;
      SwipeRefreshLayout clubsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (clubsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClubsScreenBinding(rootView, bottomNavigation, clubListView, clubsMembershipBar, clubsSwipeToRefresh, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

