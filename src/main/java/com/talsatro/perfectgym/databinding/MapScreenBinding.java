/*
 * Binds the map screen's four custom views from a merge layout whose children sit directly in a
 * host ViewGroup. inflate adds the layout's children to the given parent and hands that parent to
 * bind, so getRoot returns the caller's own view rather than a new one. bind checks the views in a
 * fixed order and stops at the first one missing, so only one absent id is ever reported.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.clubs.map.ClubPickerView;
import com.talsatro.perfectgym.clubs.map.MapView;
import com.talsatro.perfectgym.membershipbar.MembershipBarView;

/**
 * Holds the views of the map screen; the layout is a merge inflated into MapScreen.
 */
public final class MapScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final ClubPickerView clubPicker;

  @NonNull
  public final MembershipBarView clubsMapMembershipBar;

  @NonNull
  public final MapView mapView;

  /**
   * Private, so that every instance comes from bind with all five references non-null.
   */
  private MapScreenBinding(@NonNull View rootView, @NonNull BottomNavigationBar bottomNavigation, @NonNull ClubPickerView clubPicker, @NonNull MembershipBarView clubsMapMembershipBar, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.clubPicker = clubPicker;
    this.clubsMapMembershipBar = clubsMapMembershipBar;
    this.mapView = mapView;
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
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so this explicit test gives a clear
    // NullPointerException instead of an inflation error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, which a merge layout needs.
    inflater.inflate(R.layout.map_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static MapScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      // findChildViewById searches rootView's children, not rootView itself.
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.clubPicker;
      ClubPickerView clubPicker = ViewBindings.findChildViewById(rootView, id);
      if (clubPicker == null) {
        break missingId;
      }

      id = R.id.clubsMapMembershipBar;
      MembershipBarView clubsMapMembershipBar = ViewBindings.findChildViewById(rootView, id);
      if (clubsMapMembershipBar == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new MapScreenBinding(rootView, bottomNavigation, clubPicker, clubsMapMembershipBar, mapView);
    }
    // Example: if clubPicker is absent, id still holds R.id.clubPicker, and the message ends with
    // its full name in package:id/clubPicker form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

