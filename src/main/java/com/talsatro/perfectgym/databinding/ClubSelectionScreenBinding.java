/*
 * Binds the bottom navigation bar, club list and toolbar of the club_selection_screen merge
 * layout. inflate attaches the layout's children directly to the caller's parent and then runs
 * bind on that parent, so the parent also serves as the binding root. bind checks the three views
 * in order and throws on the first one missing, naming its id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.clubs.ClubListView;

/**
 * Holds the views of the club selection screen; the layout is a merge inflated into
 * PtTrainersFilterScreen.
 */
public final class ClubSelectionScreenBinding implements ViewBinding {
  /**
   * This is either the parent given to inflate or whatever view was passed to bind. No narrower
   * type is assumed, so unlike the FrameLayout-rooted card binding, no cast can fail.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final ClubListView clubListView;

  @NonNull
  public final Toolbar toolbar;

  private ClubSelectionScreenBinding(@NonNull View rootView,
      @NonNull BottomNavigationBar bottomNavigation, @NonNull ClubListView clubListView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.clubListView = clubListView;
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
  public static ClubSelectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A merge layout can only be inflated into a non-null root with attachment, which this
    // two-argument inflate call provides. That is why parent is null-checked first.
    inflater.inflate(R.layout.club_selection_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ClubSelectionScreenBinding bind(@NonNull View rootView) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This point is reached only when all three lookups succeeded. The fields are final, so
      // later changes to the view tree are not reflected in this holder.
      return new ClubSelectionScreenBinding(rootView, bottomNavigation, clubListView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
