/*
 * Binds a challenge list row, whose root is a ConstraintLayout, to its eleven child views: icons,
 * value and label texts, a progress widget, a separator and a guideline. inflate returns the root
 * detached unless attachToParent is set, in which case it adds the root to parent by hand. Either
 * way the root goes to bind, which searches beneath it for each id in turn. The first id with no
 * match ends the search and is reported by resource name in a NullPointerException, so a binding
 * exists only once every field has been found. The fields are final, so a binding describes one
 * inflated row for its whole lifetime.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.ProgressView;

public final class ChallengeItemActiveBinding implements ViewBinding {
  /**
   * getRoot returns this with its ConstraintLayout type, so callers need no cast; bind obtains it
   * by casting the view it was passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView challengeItemActiveEndsIcon;

  @NonNull
  public final TextView challengeItemActiveEndsValue;

  @NonNull
  public final TextView challengeItemActiveName;

  @NonNull
  public final ImageView challengeItemActiveParticipantsIcon;

  @NonNull
  public final TextView challengeItemActiveParticipantsValue;

  @NonNull
  public final ProgressView challengeItemActiveProgress;

  @NonNull
  public final TextView challengeItemActiveProgressPercent;

  @NonNull
  public final TextView challengeItemActiveRankText;

  @NonNull
  public final TextView challengeItemActiveRankValue;

  /**
   * Because this is typed as plain View, any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View challengeItemActiveSeparator;

  /**
   * bind also requires this view, so a layout without this id makes every bind of this row throw.
   */
  @NonNull
  public final Guideline guideline;

  private ChallengeItemActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView challengeItemActiveEndsIcon,
      @NonNull TextView challengeItemActiveEndsValue, @NonNull TextView challengeItemActiveName,
      @NonNull ImageView challengeItemActiveParticipantsIcon,
      @NonNull TextView challengeItemActiveParticipantsValue,
      @NonNull ProgressView challengeItemActiveProgress,
      @NonNull TextView challengeItemActiveProgressPercent,
      @NonNull TextView challengeItemActiveRankText,
      @NonNull TextView challengeItemActiveRankValue, @NonNull View challengeItemActiveSeparator,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.challengeItemActiveEndsIcon = challengeItemActiveEndsIcon;
    this.challengeItemActiveEndsValue = challengeItemActiveEndsValue;
    this.challengeItemActiveName = challengeItemActiveName;
    this.challengeItemActiveParticipantsIcon = challengeItemActiveParticipantsIcon;
    this.challengeItemActiveParticipantsValue = challengeItemActiveParticipantsValue;
    this.challengeItemActiveProgress = challengeItemActiveProgress;
    this.challengeItemActiveProgressPercent = challengeItemActiveProgressPercent;
    this.challengeItemActiveRankText = challengeItemActiveRankText;
    this.challengeItemActiveRankValue = challengeItemActiveRankValue;
    this.challengeItemActiveSeparator = challengeItemActiveSeparator;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * until the root is added somewhere.
   */
  @NonNull
  public static ChallengeItemActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeItemActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params, because attachToRoot is false. A null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.challenge_item_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeItemActiveBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id so the error can name the missing view.
    int id;
    missingId: {
      // A view found with this id but of a different class fails with ClassCastException from the
      // generic findViewById, not with the missing-view message.
      id = R.id.challengeItemActiveEndsIcon;
      ImageView challengeItemActiveEndsIcon = rootView.findViewById(id);
      if (challengeItemActiveEndsIcon == null) {
        break missingId;
      }

      id = R.id.challengeItemActiveEndsValue;
      TextView challengeItemActiveEndsValue = rootView.findViewById(id);
      if (challengeItemActiveEndsValue == null) {
        break missingId;
      }

      id = R.id.challengeItemActiveName;
      TextView challengeItemActiveName = rootView.findViewById(id);
      if (challengeItemActiveName == null) {
        break missingId;
      }

      id = R.id.challengeItemActiveParticipantsIcon;
      ImageView challengeItemActiveParticipantsIcon = rootView.findViewById(id);
      if (challengeItemActiveParticipantsIcon == null) {
        break missingId;
      }

      id = R.id.challengeItemActiveParticipantsValue;
      TextView challengeItemActiveParticipantsValue = rootView.findViewById(id);
      if (challengeItemActiveParticipantsValue == null) {
        break missingId;
      }

      id = R.id.challengeItemActiveProgress;
      ProgressView challengeItemActiveProgress = rootView.findViewById(id);
      if (challengeItemActiveProgress == null) {
        break missingId;
      }

      id = R.id.challengeItemActiveProgressPercent;
      TextView challengeItemActiveProgressPercent = rootView.findViewById(id);
      if (challengeItemActiveProgressPercent == null) {
        break missingId;
      }

      id = R.id.challengeItemActiveRankText;
      TextView challengeItemActiveRankText = rootView.findViewById(id);
      if (challengeItemActiveRankText == null) {
        break missingId;
      }

      id = R.id.challengeItemActiveRankValue;
      TextView challengeItemActiveRankValue = rootView.findViewById(id);
      if (challengeItemActiveRankValue == null) {
        break missingId;
      }

      id = R.id.challengeItemActiveSeparator;
      View challengeItemActiveSeparator = rootView.findViewById(id);
      if (challengeItemActiveSeparator == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // and it runs only after all eleven lookups have succeeded.
      return new ChallengeItemActiveBinding((ConstraintLayout) rootView,
          challengeItemActiveEndsIcon, challengeItemActiveEndsValue, challengeItemActiveName,
          challengeItemActiveParticipantsIcon, challengeItemActiveParticipantsValue,
          challengeItemActiveProgress, challengeItemActiveProgressPercent,
          challengeItemActiveRankText, challengeItemActiveRankValue, challengeItemActiveSeparator,
          guideline);
    }
    // Example: if only the rank value text is missing, eight lookups pass and id stays at
    // R.id.challengeItemActiveRankValue. The separator and guideline are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
