/*
 * Binds the club game detail screen: app bar, toolbar, three text views for content, name and
 * points, and a tracking-services icon view. inflate puts the layout's views into the caller's
 * parent and binds that parent, so the binding's root is the container the caller already holds.
 * bind searches six ids in a fixed order. If one is absent, it throws a NullPointerException
 * naming the first missing id rather than returning a partial binding.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.TrackingServicesIcons;
import com.google.android.material.appbar.AppBarLayout;

public final class ClubGameDetailScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView gameDetailContent;

  @NonNull
  public final TextView gameDetailName;

  @NonNull
  public final TextView gameDetailPoints;

  /**
   * findViewById's generic result is assigned to this custom type in bind. A view of another class
   * under this id would therefore fail with ClassCastException at that assignment.
   */
  @NonNull
  public final TrackingServicesIcons gameDetailTrackingServices;

  @NonNull
  public final Toolbar toolbar;

  private ClubGameDetailScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView gameDetailContent, @NonNull TextView gameDetailName,
      @NonNull TextView gameDetailPoints,
      @NonNull TrackingServicesIcons gameDetailTrackingServices, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.gameDetailContent = gameDetailContent;
    this.gameDetailName = gameDetailName;
    this.gameDetailPoints = gameDetailPoints;
    this.gameDetailTrackingServices = gameDetailTrackingServices;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubGameDetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because the annotation is not enforced; a null parent throws
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.club_game_detail_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ClubGameDetailScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the constructor call, and id always names the lookup
    // that just returned null.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.gameDetailContent;
      TextView gameDetailContent = rootView.findViewById(R.id.gameDetailContent);
      if (gameDetailContent == null) {
        break missingId;
      }

      id = R.id.gameDetailName;
      TextView gameDetailName = rootView.findViewById(R.id.gameDetailName);
      if (gameDetailName == null) {
        break missingId;
      }

      id = R.id.gameDetailPoints;
      TextView gameDetailPoints = rootView.findViewById(R.id.gameDetailPoints);
      if (gameDetailPoints == null) {
        break missingId;
      }

      id = R.id.gameDetailTrackingServices;
      TrackingServicesIcons gameDetailTrackingServices = rootView.findViewById(R.id.gameDetailTrackingServices);
      if (gameDetailTrackingServices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new ClubGameDetailScreenBinding(rootView, appBarLayout, gameDetailContent,
          gameDetailName, gameDetailPoints, gameDetailTrackingServices, toolbar);
    }
    // For example, a layout lacking gameDetailPoints passes the first three lookups, then breaks
    // with id set to R.id.gameDetailPoints, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
