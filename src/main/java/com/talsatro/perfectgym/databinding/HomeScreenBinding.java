/*
 * Binds the home layout's twenty-two required views to typed fields once the layout sits inside a
 * parent. inflate adds the layout to the given parent and passes that parent to bind. bind looks
 * up every id with View.findViewById in field order and builds the binding only when all are
 * found. The first missing id ends the search and becomes a NullPointerException naming that
 * resource, so a caller gets either every field non-null or no binding at all. Unlike the bindings
 * that use ViewBindings.findChildViewById, these lookups can also match rootView itself.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.home.tiles.ClassesRatingTile;
import com.talsatro.perfectgym.home.tiles.UpcomingClassesTile;
import com.talsatro.perfectgym.home.tiles.UpcomingPtTile;

/**
 * Holds the views of home_screen, merged into HomeScreen.
 */
public final class HomeScreenBinding implements ViewBinding {
  /**
   * Holds whatever view bind searched: the host parent after inflate, or the caller's view after a
   * direct bind call. It is not checked to be any particular type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final ClassesRatingTile classesRatingTile;

  @NonNull
  public final Button homeAddMembershipButton;

  @NonNull
  public final Button homeAlarmSettingsButton;

  @NonNull
  public final Button homeAlarmSettingsDismissButton;

  @NonNull
  public final LinearLayout homeAlarmSettingsMissing;

  @NonNull
  public final ImageView homeBanner;

  @NonNull
  public final Button homeCheckInButton;

  @NonNull
  public final TextView homeClubName;

  @NonNull
  public final LinearLayout homeCompanies;

  @NonNull
  public final Button homeCourseBookingButton;

  @NonNull
  public final Button homeFacilityBookingButton;

  @NonNull
  public final TextView homeGoal;

  @NonNull
  public final Button homeMembershipsButton;

  /**
   * Declared as TextView, so the view with this id may be any TextView subclass; a view of another
   * type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView homeNotificationsButton;

  @NonNull
  public final TextView homePerfectScore;

  @NonNull
  public final Button homeProductsButton;

  @NonNull
  public final Button homeReferralsButton;

  @NonNull
  public final SwipeRefreshLayout homeSwipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UpcomingClassesTile upcomingClassesTile;

  @NonNull
  public final UpcomingPtTile upcomingPtTile;

  /**
   * Private and called only from bind after all twenty-two lookups succeed. Nine parameters share
   * the Button type, so a swapped argument would still compile but would wire the wrong view to a
   * field.
   */
  private HomeScreenBinding(@NonNull View rootView, @NonNull BottomNavigationBar bottomNavigation, @NonNull ClassesRatingTile classesRatingTile, @NonNull Button homeAddMembershipButton, @NonNull Button homeAlarmSettingsButton, @NonNull Button homeAlarmSettingsDismissButton, @NonNull LinearLayout homeAlarmSettingsMissing, @NonNull ImageView homeBanner, @NonNull Button homeCheckInButton, @NonNull TextView homeClubName, @NonNull LinearLayout homeCompanies, @NonNull Button homeCourseBookingButton, @NonNull Button homeFacilityBookingButton, @NonNull TextView homeGoal, @NonNull Button homeMembershipsButton, @NonNull TextView homeNotificationsButton, @NonNull TextView homePerfectScore, @NonNull Button homeProductsButton, @NonNull Button homeReferralsButton, @NonNull SwipeRefreshLayout homeSwipeToRefresh, @NonNull Toolbar toolbar, @NonNull UpcomingClassesTile upcomingClassesTile, @NonNull UpcomingPtTile upcomingPtTile) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.classesRatingTile = classesRatingTile;
    this.homeAddMembershipButton = homeAddMembershipButton;
    this.homeAlarmSettingsButton = homeAlarmSettingsButton;
    this.homeAlarmSettingsDismissButton = homeAlarmSettingsDismissButton;
    this.homeAlarmSettingsMissing = homeAlarmSettingsMissing;
    this.homeBanner = homeBanner;
    this.homeCheckInButton = homeCheckInButton;
    this.homeClubName = homeClubName;
    this.homeCompanies = homeCompanies;
    this.homeCourseBookingButton = homeCourseBookingButton;
    this.homeFacilityBookingButton = homeFacilityBookingButton;
    this.homeGoal = homeGoal;
    this.homeMembershipsButton = homeMembershipsButton;
    this.homeNotificationsButton = homeNotificationsButton;
    this.homePerfectScore = homePerfectScore;
    this.homeProductsButton = homeProductsButton;
    this.homeReferralsButton = homeReferralsButton;
    this.homeSwipeToRefresh = homeSwipeToRefresh;
    this.toolbar = toolbar;
    this.upcomingClassesTile = upcomingClassesTile;
    this.upcomingPtTile = upcomingPtTile;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the host parent, so it may also hold views that did not come from
    // home_screen.
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      // A null parent fails here under the name "parent", before inflate or bind can fail with a
      // less direct error.
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Calling inflate twice on the same parent
    // appends a second copy of every view, and findViewById then returns the copy added first,
    // since children are searched in order.
    inflater.inflate(R.layout.home_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every successful path returns from inside this block. A break leaves it with id set to the
    // lookup that failed, and the ids after that one are never searched.
    missingId: {
      id = R.id.bottomNavigation;
      // findViewById searches rootView and all its descendants depth-first; if an id is used twice
      // in the tree, only the first match is returned.
      BottomNavigationBar bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.classesRatingTile;
      ClassesRatingTile classesRatingTile = rootView.findViewById(id);
      if (classesRatingTile == null) {
        break missingId;
      }

      id = R.id.homeAddMembershipButton;
      Button homeAddMembershipButton = rootView.findViewById(id);
      if (homeAddMembershipButton == null) {
        break missingId;
      }

      id = R.id.homeAlarmSettingsButton;
      Button homeAlarmSettingsButton = rootView.findViewById(id);
      if (homeAlarmSettingsButton == null) {
        break missingId;
      }

      id = R.id.homeAlarmSettingsDismissButton;
      Button homeAlarmSettingsDismissButton = rootView.findViewById(id);
      if (homeAlarmSettingsDismissButton == null) {
        break missingId;
      }

      id = R.id.homeAlarmSettingsMissing;
      LinearLayout homeAlarmSettingsMissing = rootView.findViewById(id);
      if (homeAlarmSettingsMissing == null) {
        break missingId;
      }

      id = R.id.homeBanner;
      ImageView homeBanner = rootView.findViewById(id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.homeCheckInButton;
      Button homeCheckInButton = rootView.findViewById(id);
      if (homeCheckInButton == null) {
        break missingId;
      }

      id = R.id.homeClubName;
      TextView homeClubName = rootView.findViewById(id);
      if (homeClubName == null) {
        break missingId;
      }

      id = R.id.homeCompanies;
      LinearLayout homeCompanies = rootView.findViewById(id);
      if (homeCompanies == null) {
        break missingId;
      }

      id = R.id.homeCourseBookingButton;
      Button homeCourseBookingButton = rootView.findViewById(id);
      if (homeCourseBookingButton == null) {
        break missingId;
      }

      id = R.id.homeFacilityBookingButton;
      Button homeFacilityBookingButton = rootView.findViewById(id);
      if (homeFacilityBookingButton == null) {
        break missingId;
      }

      id = R.id.homeGoal;
      TextView homeGoal = rootView.findViewById(id);
      if (homeGoal == null) {
        break missingId;
      }

      id = R.id.homeMembershipsButton;
      Button homeMembershipsButton = rootView.findViewById(id);
      if (homeMembershipsButton == null) {
        break missingId;
      }

      id = R.id.homeNotificationsButton;
      TextView homeNotificationsButton = rootView.findViewById(id);
      if (homeNotificationsButton == null) {
        break missingId;
      }

      id = R.id.homePerfectScore;
      TextView homePerfectScore = rootView.findViewById(id);
      if (homePerfectScore == null) {
        break missingId;
      }

      id = R.id.homeProductsButton;
      Button homeProductsButton = rootView.findViewById(id);
      if (homeProductsButton == null) {
        break missingId;
      }

      id = R.id.homeReferralsButton;
      Button homeReferralsButton = rootView.findViewById(id);
      if (homeReferralsButton == null) {
        break missingId;
      }

      id = R.id.homeSwipeToRefresh;
      SwipeRefreshLayout homeSwipeToRefresh = rootView.findViewById(id);
      if (homeSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Because findViewById walks the whole subtree, the first view with R.id.toolbar anywhere
      // under rootView, in child order, is the one bound.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upcomingClassesTile;
      // The tile views are matched by id and cast to their class; the views inside the tiles are
      // not bound here.
      UpcomingClassesTile upcomingClassesTile = rootView.findViewById(id);
      if (upcomingClassesTile == null) {
        break missingId;
      }

      id = R.id.upcomingPtTile;
      UpcomingPtTile upcomingPtTile = rootView.findViewById(id);
      if (upcomingPtTile == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null, so the new binding never holds
      // a null view.
      return new HomeScreenBinding(rootView, bottomNavigation, classesRatingTile, homeAddMembershipButton, homeAlarmSettingsButton, homeAlarmSettingsDismissButton, homeAlarmSettingsMissing, homeBanner, homeCheckInButton, homeClubName, homeCompanies, homeCourseBookingButton, homeFacilityBookingButton, homeGoal, homeMembershipsButton, homeNotificationsButton, homePerfectScore, homeProductsButton, homeReferralsButton, homeSwipeToRefresh, toolbar, upcomingClassesTile, upcomingPtTile);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if homeGoal is absent, the twelve lookups before it succeed and id holds
    // R.id.homeGoal. The message is "Missing required view with ID:" followed by a name such as
    // package:id/homeGoal, and later views such as homeMembershipsButton are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
