/*
 * Binds the challenge_item_available row, whose root is a ConstraintLayout, to eight child views
 * held in final fields. Callers inflate it detached, or attached through the overload that adds
 * the root to parent, and bind then looks up each id under that root in declaration order. The
 * search stops at the first id with no match and throws a NullPointerException naming it, so
 * either all eight fields are set or no binding is made. bind also accepts a row inflated
 * elsewhere, as long as its root is a ConstraintLayout.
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

public final class ChallengeItemAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView challengeItemAvailableArrow;

  @NonNull
  public final TextView challengeItemAvailableDescription;

  @NonNull
  public final TextView challengeItemAvailableName;

  @NonNull
  public final ImageView challengeItemAvailableParticipantsIcon;

  @NonNull
  public final TextView challengeItemAvailableParticipantsValue;

  /**
   * Because this is typed as plain View, the lookup accepts whatever view class the layout uses
   * for this id.
   */
  @NonNull
  public final View challengeItemAvailableSeparator;

  @NonNull
  public final ImageView challengeItemAvailableSignUpIcon;

  @NonNull
  public final TextView challengeItemAvailableSignUpText;

  /**
   * The constructor is private, so instances come only from bind, which passes it only non-null
   * views.
   */
  private ChallengeItemAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView challengeItemAvailableArrow,
      @NonNull TextView challengeItemAvailableDescription,
      @NonNull TextView challengeItemAvailableName,
      @NonNull ImageView challengeItemAvailableParticipantsIcon,
      @NonNull TextView challengeItemAvailableParticipantsValue,
      @NonNull View challengeItemAvailableSeparator,
      @NonNull ImageView challengeItemAvailableSignUpIcon,
      @NonNull TextView challengeItemAvailableSignUpText) {
    this.rootView = rootView;
    this.challengeItemAvailableArrow = challengeItemAvailableArrow;
    this.challengeItemAvailableDescription = challengeItemAvailableDescription;
    this.challengeItemAvailableName = challengeItemAvailableName;
    this.challengeItemAvailableParticipantsIcon = challengeItemAvailableParticipantsIcon;
    this.challengeItemAvailableParticipantsValue = challengeItemAvailableParticipantsValue;
    this.challengeItemAvailableSeparator = challengeItemAvailableSeparator;
    this.challengeItemAvailableSignUpIcon = challengeItemAvailableSignUpIcon;
    this.challengeItemAvailableSignUpText = challengeItemAvailableSignUpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeItemAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach. The returned root has no parent and must
    // be added by the caller before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeItemAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned view as the row root. With
    // true, LayoutInflater would return parent instead, and bind would then cast parent.
    View root = inflater.inflate(R.layout.challenge_item_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeItemAvailableBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id so the error can name the missing view.
    int id;
    missingId: {
      // A view found with this id but of a different class fails with ClassCastException from the
      // generic findViewById, not with the missing-view message.
      id = R.id.challengeItemAvailableArrow;
      ImageView challengeItemAvailableArrow = rootView.findViewById(id);
      if (challengeItemAvailableArrow == null) {
        break missingId;
      }

      id = R.id.challengeItemAvailableDescription;
      TextView challengeItemAvailableDescription = rootView.findViewById(id);
      if (challengeItemAvailableDescription == null) {
        break missingId;
      }

      id = R.id.challengeItemAvailableName;
      TextView challengeItemAvailableName = rootView.findViewById(id);
      if (challengeItemAvailableName == null) {
        break missingId;
      }

      id = R.id.challengeItemAvailableParticipantsIcon;
      ImageView challengeItemAvailableParticipantsIcon = rootView.findViewById(id);
      if (challengeItemAvailableParticipantsIcon == null) {
        break missingId;
      }

      id = R.id.challengeItemAvailableParticipantsValue;
      TextView challengeItemAvailableParticipantsValue = rootView.findViewById(id);
      if (challengeItemAvailableParticipantsValue == null) {
        break missingId;
      }

      id = R.id.challengeItemAvailableSeparator;
      View challengeItemAvailableSeparator = rootView.findViewById(id);
      if (challengeItemAvailableSeparator == null) {
        break missingId;
      }

      id = R.id.challengeItemAvailableSignUpIcon;
      ImageView challengeItemAvailableSignUpIcon = rootView.findViewById(id);
      if (challengeItemAvailableSignUpIcon == null) {
        break missingId;
      }

      id = R.id.challengeItemAvailableSignUpText;
      TextView challengeItemAvailableSignUpText = rootView.findViewById(id);
      if (challengeItemAvailableSignUpText == null) {
        break missingId;
      }

      // Reached only when all eight lookups have returned non-null views.
      return new ChallengeItemAvailableBinding((ConstraintLayout) rootView,
          challengeItemAvailableArrow, challengeItemAvailableDescription,
          challengeItemAvailableName, challengeItemAvailableParticipantsIcon,
          challengeItemAvailableParticipantsValue, challengeItemAvailableSeparator,
          challengeItemAvailableSignUpIcon, challengeItemAvailableSignUpText);
    }
    // Example: if only challengeItemAvailableSignUpText is missing, seven lookups pass and id is
    // left at its value, so the message ends with that text view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
