/*
 * Binds a screen layout that holds a single join-game wizard view, inflated into the caller's
 * parent, which then becomes the binding's root.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.clubgames.JoinGameWizardView;

public final class CompetitionJoinScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final JoinGameWizardView competitionJoinGameWizardView;

  private CompetitionJoinScreenBinding(@NonNull View rootView,
      @NonNull JoinGameWizardView competitionJoinGameWizardView) {
    this.rootView = rootView;
    this.competitionJoinGameWizardView = competitionJoinGameWizardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetitionJoinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at run time, which the annotation does not.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent; bind then finds the wizard view inside that parent.
    inflater.inflate(R.layout.competition_join_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static CompetitionJoinScreenBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its resource name.
    int id;
    // Only one lookup happens here. On failure, id still names the wizard's ID for the message
    // below.
    missingId: {
      id = R.id.competitionJoinGameWizardView;
      JoinGameWizardView competitionJoinGameWizardView = rootView.findViewById(id);
      if (competitionJoinGameWizardView == null) {
        break missingId;
      }

      return new CompetitionJoinScreenBinding(rootView, competitionJoinGameWizardView);
    }
    // Converts the ID to its resource name, so the exception identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
