/*
 * Binds the challenge screen layout's views into final fields, so callers can reach them without
 * doing their own lookups. inflate adds the layout's views into a container the caller supplies,
 * then hands that container to bind. bind finds each required view by id in a fixed order and
 * wraps the loader view in its own nested binding. It builds the instance only when all nine views
 * are present; the first lookup that returns null stops the search and ends in a
 * NullPointerException naming that id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.clubgames.challenge.tab.ChallengeInfoView;
import com.talsatro.perfectgym.widget.LeaderboardView;
import com.talsatro.perfectgym.widget.OneOfLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ChallengeScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ChallengeInfoView challengeInfoView;

  @NonNull
  public final Button challengeJoinButton;

  @NonNull
  public final LeaderboardView challengeLeaderboardView;

  @NonNull
  public final ScrollView challengeScreenScrollView;

  /**
   * This holds a nested binding for the loader view, not the view itself, so the loader's children
   * are reached through this object.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final OneOfLayout oneOfLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private ChallengeScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ChallengeInfoView challengeInfoView, @NonNull Button challengeJoinButton,
      @NonNull LeaderboardView challengeLeaderboardView,
      @NonNull ScrollView challengeScreenScrollView, @NonNull LoaderBinding loader,
      @NonNull OneOfLayout oneOfLayout, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.challengeInfoView = challengeInfoView;
    this.challengeJoinButton = challengeJoinButton;
    this.challengeLeaderboardView = challengeLeaderboardView;
    this.challengeScreenScrollView = challengeScreenScrollView;
    this.loader = loader;
    this.oneOfLayout = oneOfLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view that bind received; after inflate, this is the caller's parent rather than
    // a new view.
    return rootView;
  }

  @NonNull
  public static ChallengeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it. The returned view is ignored and
    // parent itself is bound, so every required id must be found under parent.
    inflater.inflate(R.layout.challenge_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ChallengeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below, with id still
    // set to that lookup's id. Only reaching the end of the block returns a binding, and when
    // several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.challengeInfoView;
      ChallengeInfoView challengeInfoView = rootView.findViewById(R.id.challengeInfoView);
      if (challengeInfoView == null) {
        break missingId;
      }

      id = R.id.challengeJoinButton;
      Button challengeJoinButton = rootView.findViewById(R.id.challengeJoinButton);
      if (challengeJoinButton == null) {
        break missingId;
      }

      id = R.id.challengeLeaderboardView;
      LeaderboardView challengeLeaderboardView = rootView.findViewById(R.id.challengeLeaderboardView);
      if (challengeLeaderboardView == null) {
        break missingId;
      }

      id = R.id.challengeScreenScrollView;
      ScrollView challengeScreenScrollView = rootView.findViewById(R.id.challengeScreenScrollView);
      if (challengeScreenScrollView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = rootView.findViewById(R.id.loader);
      if (loader == null) {
        break missingId;
      }
      // The wrap happens only after the null check, so this method never passes null to
      // LoaderBinding.bind.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.oneOfLayout;
      OneOfLayout oneOfLayout = rootView.findViewById(R.id.oneOfLayout);
      if (oneOfLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new ChallengeScreenBinding(rootView, appBarLayout, challengeInfoView,
          challengeJoinButton, challengeLeaderboardView, challengeScreenScrollView,
          binding_loader, oneOfLayout, tabLayout, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing toolbar yields a message ending with the toolbar id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
