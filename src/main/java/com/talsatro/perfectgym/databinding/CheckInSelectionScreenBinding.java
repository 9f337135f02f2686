/*
 * Binds the check-in selection screen's app bar, club list and toolbar views into final fields.
 * inflate attaches the layout's views to the given parent and binds the parent itself. bind looks
 * up the three ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.clubs.ClubListView;
import com.google.android.material.appbar.AppBarLayout;

public final class CheckInSelectionScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ClubListView clubListView;

  @NonNull
  public final Toolbar toolbar;

  private CheckInSelectionScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ClubListView clubListView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clubListView = clubListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckInSelectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This runtime check is needed because the @NonNull annotation alone does not stop a null
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The view returned by the two-argument inflate is not kept; parent becomes the binding's
    // root.
    inflater.inflate(R.layout.check_in_selection_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static CheckInSelectionScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clubListView;
      ClubListView clubListView = rootView.findViewById(R.id.clubListView);
      if (clubListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new CheckInSelectionScreenBinding(rootView, appBarLayout, clubListView, toolbar);
    }
    // This is reached only through a break, with id holding the lookup that failed. For example,
    // if appBarLayout is present but clubListView is missing, id is R.id.clubListView and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
