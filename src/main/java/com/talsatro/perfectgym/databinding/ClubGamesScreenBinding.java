/*
 * Holds typed references to the views of the club games screen layout, which is inflated directly
 * into a parent the caller supplies. inflate adds the layout's views to that parent and then
 * passes the same parent to bind, so the parent becomes the root and every lookup searches its
 * whole subtree. bind looks up each view by ID. It builds the binding only when all of them are
 * found, and otherwise throws at the first one that is absent. The constructor is private, so
 * instances come only from these two static methods.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.clubgames.tab.ClubGamesChallengesView;
import com.talsatro.perfectgym.clubgames.tab.ClubGamesCompetitionsView;
import com.talsatro.perfectgym.widget.OneOfLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ClubGamesScreenBinding implements ViewBinding {
  /**
   * The view the lookups ran against. After inflate this is the caller's parent, not a view
   * created by the inflater, so it may also hold children that are not part of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final ClubGamesChallengesView clubGamesChallengesView;

  @NonNull
  public final ClubGamesCompetitionsView clubGamesCompetitionsView;

  /**
   * Same class as clubGamesCompetitionsView but resolved under its own ID, so the two fields refer
   * to separate views.
   */
  @NonNull
  public final ClubGamesCompetitionsView clubGamesTeamCompetitionsView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final OneOfLayout oneOfLayout;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * bind calls this only after every lookup has returned non-null, which is what backs the NonNull
   * marks on the public fields.
   */
  private ClubGamesScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull BottomNavigationBar bottomNavigation,
      @NonNull ClubGamesChallengesView clubGamesChallengesView,
      @NonNull ClubGamesCompetitionsView clubGamesCompetitionsView,
      @NonNull ClubGamesCompetitionsView clubGamesTeamCompetitionsView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull OneOfLayout oneOfLayout,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomNavigation = bottomNavigation;
    this.clubGamesChallengesView = clubGamesChallengesView;
    this.clubGamesCompetitionsView = clubGamesCompetitionsView;
    this.clubGamesTeamCompetitionsView = clubGamesTeamCompetitionsView;
    this.collapsingToolbar = collapsingToolbar;
    this.oneOfLayout = oneOfLayout;
    this.swipeToRefresh = swipeToRefresh;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubGamesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time. Without this check, a null parent would make
    // inflate return a detached view, and the following bind(null) would fail with no useful
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent itself, so its return value
    // can be ignored.
    inflater.inflate(R.layout.club_games_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ClubGamesScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed. This skips the return and reaches the error path below.
    missingId: {
      id = R.id.appBarLayout;
      // findViewById is generic, so a view found under this ID but of another class raises
      // ClassCastException here instead of the missing-view error.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationBar bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.clubGamesChallengesView;
      ClubGamesChallengesView clubGamesChallengesView = rootView.findViewById(id);
      if (clubGamesChallengesView == null) {
        break missingId;
      }

      id = R.id.clubGamesCompetitionsView;
      ClubGamesCompetitionsView clubGamesCompetitionsView = rootView.findViewById(id);
      if (clubGamesCompetitionsView == null) {
        break missingId;
      }

      id = R.id.clubGamesTeamCompetitionsView;
      ClubGamesCompetitionsView clubGamesTeamCompetitionsView = rootView.findViewById(id);
      if (clubGamesTeamCompetitionsView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.oneOfLayout;
      OneOfLayout oneOfLayout = rootView.findViewById(id);
      if (oneOfLayout == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = rootView.findViewById(id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClubGamesScreenBinding(rootView, appBarLayout, bottomNavigation,
          clubGamesChallengesView, clubGamesCompetitionsView, clubGamesTeamCompetitionsView,
          collapsingToolbar, oneOfLayout, swipeToRefresh, tabLayout, toolbar);
    }
    // getResourceName yields the full package:type/entry name, so the message shows the readable
    // ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
