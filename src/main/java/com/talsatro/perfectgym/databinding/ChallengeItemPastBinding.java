/*
 * Binds the challenge_item_past row, rooted at a ConstraintLayout, to three image views and three
 * text views. Each inflate overload hands the inflated root, detached or added to parent, to bind.
 * bind searches under that root for each id in turn and builds the binding only when all six views
 * are present. A missing id stops the search and becomes a NullPointerException carrying that id's
 * resource name.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class ChallengeItemPastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is looked up first, so its id is the one reported when every view is missing.
   */
  @NonNull
  public final ImageView challengeItemDotSeparator;

  @NonNull
  public final ImageView challengeItemPastArrow;

  @NonNull
  public final ImageView challengeItemPastIcon;

  @NonNull
  public final TextView challengeItemPastName;

  @NonNull
  public final TextView challengeItemPastProgress;

  @NonNull
  public final TextView challengeItemPastRank;

  private ChallengeItemPastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView challengeItemDotSeparator, @NonNull ImageView challengeItemPastArrow,
      @NonNull ImageView challengeItemPastIcon, @NonNull TextView challengeItemPastName,
      @NonNull TextView challengeItemPastProgress, @NonNull TextView challengeItemPastRank) {
    this.rootView = rootView;
    this.challengeItemDotSeparator = challengeItemDotSeparator;
    this.challengeItemPastArrow = challengeItemPastArrow;
    this.challengeItemPastIcon = challengeItemPastIcon;
    this.challengeItemPastName = challengeItemPastName;
    this.challengeItemPastProgress = challengeItemPastProgress;
    this.challengeItemPastRank = challengeItemPastRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeItemPastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // until a parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeItemPastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row itself, while parent only supplies layout params.
    // parent must be non-null if attachToParent is true because of the addView call below.
    View root = inflater.inflate(R.layout.challenge_item_past, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeItemPastBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.challengeItemDotSeparator;
      ImageView challengeItemDotSeparator = rootView.findViewById(id);
      if (challengeItemDotSeparator == null) {
        break missingId;
      }

      id = R.id.challengeItemPastArrow;
      ImageView challengeItemPastArrow = rootView.findViewById(id);
      if (challengeItemPastArrow == null) {
        break missingId;
      }

      id = R.id.challengeItemPastIcon;
      ImageView challengeItemPastIcon = rootView.findViewById(id);
      if (challengeItemPastIcon == null) {
        break missingId;
      }

      id = R.id.challengeItemPastName;
      TextView challengeItemPastName = rootView.findViewById(id);
      if (challengeItemPastName == null) {
        break missingId;
      }

      id = R.id.challengeItemPastProgress;
      TextView challengeItemPastProgress = rootView.findViewById(id);
      if (challengeItemPastProgress == null) {
        break missingId;
      }

      id = R.id.challengeItemPastRank;
      TextView challengeItemPastRank = rootView.findViewById(id);
      if (challengeItemPastRank == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a ConstraintLayout fails with ClassCastException
      // only after every child lookup has passed.
      return new ChallengeItemPastBinding((ConstraintLayout) rootView, challengeItemDotSeparator,
          challengeItemPastArrow, challengeItemPastIcon, challengeItemPastName,
          challengeItemPastProgress, challengeItemPastRank);
    }
    // Example: if the progress and rank texts are both missing, the search stops at
    // challengeItemPastProgress, which is checked first, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
