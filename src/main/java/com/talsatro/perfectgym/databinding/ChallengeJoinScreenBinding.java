/*
 * Wraps the challenge join screen, whose only required view is a JoinGameWizardView found by id.
 * inflate adds the layout's views directly to the given parent and binds against that parent, so
 * getRoot returns the caller's parent. bind throws a NullPointerException with the view's resource
 * name if the wizard view is absent.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.clubgames.JoinGameWizardView;

public final class ChallengeJoinScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final JoinGameWizardView challengeJoinGameWizardView;

  private ChallengeJoinScreenBinding(@NonNull View rootView,
      @NonNull JoinGameWizardView challengeJoinGameWizardView) {
    this.rootView = rootView;
    this.challengeJoinGameWizardView = challengeJoinGameWizardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeJoinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaching form of inflate puts the views under parent, so its return value is not
    // needed.
    inflater.inflate(R.layout.challenge_join_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ChallengeJoinScreenBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.challengeJoinGameWizardView;
      JoinGameWizardView challengeJoinGameWizardView = rootView.findViewById(id);
      if (challengeJoinGameWizardView == null) {
        break missingId;
      }

      return new ChallengeJoinScreenBinding((View) rootView, challengeJoinGameWizardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
