/*
 * Binds the competitions tab, whose only required child is a CompetitionItem view. inflate
 * attaches the layout's views to the caller's parent and binds that parent. bind returns a binding
 * when the item is found and otherwise throws a NullPointerException naming its id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.clubgames.competition.CompetitionItem;

public final class ClubGamesCompetitionsTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CompetitionItem competitionItem;

  private ClubGamesCompetitionsTabBinding(@NonNull View rootView,
      @NonNull CompetitionItem competitionItem) {
    this.rootView = rootView;
    this.competitionItem = competitionItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubGamesCompetitionsTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.club_games_competitions_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ClubGamesCompetitionsTabBinding bind(@NonNull View rootView) {
    // Unlike the multi-view bindings, id is set only in the failure branch. That is enough,
    // because that branch is the only path to the error code below the block, so id is always
    // assigned before it is read there.
    int id;
    missingId: {
      CompetitionItem competitionItem = rootView.findViewById(R.id.competitionItem);
      if (competitionItem == null) {
        id = R.id.competitionItem;
        break missingId;
      }
      return new ClubGamesCompetitionsTabBinding(rootView, competitionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
