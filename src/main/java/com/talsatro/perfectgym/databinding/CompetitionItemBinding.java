/*
 * Binds the competition list item layout: two image views and five text views, all inflated into a
 * given parent that then acts as the binding's root. inflate attaches the views and hands the
 * parent to bind. bind checks each ID in turn and throws, naming the resource, at the first one it
 * cannot find. Callers therefore get either a fully populated binding or an exception, never
 * partial fields.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class CompetitionItemBinding implements ViewBinding {
  /**
   * After inflate this is the parent. Lookups return the first match anywhere under it, including
   * views that were already there before inflate ran.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView competitionItemCup;

  @NonNull
  public final TextView competitionItemDaysLeft;

  @NonNull
  public final TextView competitionItemName;

  @NonNull
  public final TextView competitionItemParticipants;

  @NonNull
  public final ImageView competitionItemStar;

  @NonNull
  public final TextView competitionItemSubtitle;

  @NonNull
  public final TextView competitionItemTitle;

  private CompetitionItemBinding(@NonNull View rootView, @NonNull ImageView competitionItemCup,
      @NonNull TextView competitionItemDaysLeft, @NonNull TextView competitionItemName,
      @NonNull TextView competitionItemParticipants, @NonNull ImageView competitionItemStar,
      @NonNull TextView competitionItemSubtitle, @NonNull TextView competitionItemTitle) {
    this.rootView = rootView;
    this.competitionItemCup = competitionItemCup;
    this.competitionItemDaysLeft = competitionItemDaysLeft;
    this.competitionItemName = competitionItemName;
    this.competitionItemParticipants = competitionItemParticipants;
    this.competitionItemStar = competitionItemStar;
    this.competitionItemSubtitle = competitionItemSubtitle;
    this.competitionItemTitle = competitionItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetitionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the annotation alone does not prevent one at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the item's views to parent directly.
    inflater.inflate(R.layout.competition_item, parent);
    return bind(parent);
  }

  @NonNull
  public static CompetitionItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block keeps id set to the ID of the lookup that failed, which the code
    // after the block reports.
    missingId: {
      id = R.id.competitionItemCup;
      // If a view with this ID exists but is not an ImageView, the implicit cast throws
      // ClassCastException here.
      ImageView competitionItemCup = rootView.findViewById(id);
      if (competitionItemCup == null) {
        break missingId;
      }

      id = R.id.competitionItemDaysLeft;
      TextView competitionItemDaysLeft = rootView.findViewById(id);
      if (competitionItemDaysLeft == null) {
        break missingId;
      }

      id = R.id.competitionItemName;
      TextView competitionItemName = rootView.findViewById(id);
      if (competitionItemName == null) {
        break missingId;
      }

      id = R.id.competitionItemParticipants;
      TextView competitionItemParticipants = rootView.findViewById(id);
      if (competitionItemParticipants == null) {
        break missingId;
      }

      id = R.id.competitionItemStar;
      ImageView competitionItemStar = rootView.findViewById(id);
      if (competitionItemStar == null) {
        break missingId;
      }

      id = R.id.competitionItemSubtitle;
      TextView competitionItemSubtitle = rootView.findViewById(id);
      if (competitionItemSubtitle == null) {
        break missingId;
      }

      id = R.id.competitionItemTitle;
      TextView competitionItemTitle = rootView.findViewById(id);
      if (competitionItemTitle == null) {
        break missingId;
      }

      return new CompetitionItemBinding(rootView, competitionItemCup, competitionItemDaysLeft,
          competitionItemName, competitionItemParticipants, competitionItemStar,
          competitionItemSubtitle, competitionItemTitle);
    }
    // The NullPointerException carries the full resource name of the first missing view, such as
    // the package:id/entry form for competitionItemCup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
