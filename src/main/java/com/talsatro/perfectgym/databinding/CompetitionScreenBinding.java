/*
 * Binds the competition screen layout, whose views are inflated into the caller's parent, which
 * then acts as the root. bind looks up nine views in sequence. One of them, the loader, is an
 * included sub-layout: it is found as a plain View and wrapped in its own LoaderBinding before the
 * remaining lookups continue. Any absent view stops the sequence and produces an exception naming
 * the missing resource.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.clubgames.competition.tab.CompetitionInfoView;
import com.talsatro.perfectgym.widget.LeaderboardView;
import com.talsatro.perfectgym.widget.OneOfLayout;
import com.talsatro.perfectgym.widget.PickTeam;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class CompetitionScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CompetitionInfoView competitionInfoView;

  @NonNull
  public final Button competitionJoinButton;

  @NonNull
  public final LeaderboardView competitionLeaderboardView;

  /**
   * Held as a nested binding rather than a View. Its source is the view found under R.id.loader,
   * which is passed to LoaderBinding.bind.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final OneOfLayout oneOfLayout;

  @NonNull
  public final PickTeam pickTeamView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private CompetitionScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CompetitionInfoView competitionInfoView, @NonNull Button competitionJoinButton,
      @NonNull LeaderboardView competitionLeaderboardView, @NonNull LoaderBinding loader,
      @NonNull OneOfLayout oneOfLayout, @NonNull PickTeam pickTeamView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.competitionInfoView = competitionInfoView;
    this.competitionJoinButton = competitionJoinButton;
    this.competitionLeaderboardView = competitionLeaderboardView;
    this.loader = loader;
    this.oneOfLayout = oneOfLayout;
    this.pickTeamView = pickTeamView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetitionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop a null parent at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the screen's views to parent, so parent serves as the root for bind.
    inflater.inflate(R.layout.competition_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static CompetitionScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.competitionInfoView;
      CompetitionInfoView competitionInfoView = rootView.findViewById(id);
      if (competitionInfoView == null) {
        break missingId;
      }

      id = R.id.competitionJoinButton;
      Button competitionJoinButton = rootView.findViewById(id);
      if (competitionJoinButton == null) {
        break missingId;
      }

      id = R.id.competitionLeaderboardView;
      LeaderboardView competitionLeaderboardView = rootView.findViewById(id);
      if (competitionLeaderboardView == null) {
        break missingId;
      }

      id = R.id.loader;
      // Fetched as a plain View because only its presence is checked here; its typed children are
      // handled by LoaderBinding.bind on the next line.
      View loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }
      // Runs before oneOfLayout and the later views are checked. Any exception thrown inside this
      // call therefore surfaces ahead of a missing view further down the list.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.oneOfLayout;
      OneOfLayout oneOfLayout = rootView.findViewById(id);
      if (oneOfLayout == null) {
        break missingId;
      }

      id = R.id.pickTeamView;
      PickTeam pickTeamView = rootView.findViewById(id);
      if (pickTeamView == null) {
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

      return new CompetitionScreenBinding(rootView, appBarLayout, competitionInfoView,
          competitionJoinButton, competitionLeaderboardView, binding_loader, oneOfLayout,
          pickTeamView, tabLayout, toolbar);
    }
    // Names the first missing view by its resource name, taken from the id left by the failed
    // step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
