/*
 * Gives typed access to the views of the challenge info tab, including three Section widgets and
 * custom dashboard, button and icon widgets. inflate places the layout's views straight into the
 * given parent and binds against that parent, so getRoot returns the caller's parent. bind checks
 * the ids in a fixed order and stops at the first one with no match, turning it into a
 * NullPointerException carrying that id's resource name. No binding object is created unless all
 * seven views are found.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.FullProgressDashboard;
import com.talsatro.perfectgym.widget.SadButton;
import com.talsatro.perfectgym.widget.Section;
import com.talsatro.perfectgym.widget.TrackingServicesIcons;

public final class ChallengeInfoTabBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was handed to bind; this view is never
   * looked up by id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FullProgressDashboard challengeDashboard;

  @NonNull
  public final Section challengeDescriptionSection;

  @NonNull
  public final TextView challengeInfoPoints;

  @NonNull
  public final SadButton challengeLeaveButton;

  @NonNull
  public final Section challengePrizesSection;

  @NonNull
  public final Section challengeRulesSection;

  @NonNull
  public final TrackingServicesIcons challengeTrackingServices;

  private ChallengeInfoTabBinding(@NonNull View rootView,
      @NonNull FullProgressDashboard challengeDashboard,
      @NonNull Section challengeDescriptionSection, @NonNull TextView challengeInfoPoints,
      @NonNull SadButton challengeLeaveButton, @NonNull Section challengePrizesSection,
      @NonNull Section challengeRulesSection,
      @NonNull TrackingServicesIcons challengeTrackingServices) {
    this.rootView = rootView;
    this.challengeDashboard = challengeDashboard;
    this.challengeDescriptionSection = challengeDescriptionSection;
    this.challengeInfoPoints = challengeInfoPoints;
    this.challengeLeaveButton = challengeLeaveButton;
    this.challengePrizesSection = challengePrizesSection;
    this.challengeRulesSection = challengeRulesSection;
    this.challengeTrackingServices = challengeTrackingServices;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeInfoTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at run time, so a null parent fails here with the message
    // "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated views to parent, which is why bind searches
    // parent instead of using the return value.
    inflater.inflate(R.layout.challenge_info_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ChallengeInfoTabBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id so the error can name the missing view.
    int id;
    missingId: {
      // findViewById returns the first match in the tree, so when two views share one of these
      // ids, the one found first is bound. A view with the right id but another class fails with
      // ClassCastException at the assignment, not with the missing-view message.
      id = R.id.challengeDashboard;
      FullProgressDashboard challengeDashboard = rootView.findViewById(id);
      if (challengeDashboard == null) {
        break missingId;
      }

      id = R.id.challengeDescriptionSection;
      Section challengeDescriptionSection = rootView.findViewById(id);
      if (challengeDescriptionSection == null) {
        break missingId;
      }

      id = R.id.challengeInfoPoints;
      TextView challengeInfoPoints = rootView.findViewById(id);
      if (challengeInfoPoints == null) {
        break missingId;
      }

      id = R.id.challengeLeaveButton;
      SadButton challengeLeaveButton = rootView.findViewById(id);
      if (challengeLeaveButton == null) {
        break missingId;
      }

      id = R.id.challengePrizesSection;
      Section challengePrizesSection = rootView.findViewById(id);
      if (challengePrizesSection == null) {
        break missingId;
      }

      id = R.id.challengeRulesSection;
      Section challengeRulesSection = rootView.findViewById(id);
      if (challengeRulesSection == null) {
        break missingId;
      }

      id = R.id.challengeTrackingServices;
      TrackingServicesIcons challengeTrackingServices = rootView.findViewById(id);
      if (challengeTrackingServices == null) {
        break missingId;
      }

      return new ChallengeInfoTabBinding((View) rootView, challengeDashboard,
          challengeDescriptionSection, challengeInfoPoints, challengeLeaveButton,
          challengePrizesSection, challengeRulesSection, challengeTrackingServices);
    }
    // Example: if the layout lacks challengePrizesSection, the first four lookups pass and id is
    // left at R.id.challengePrizesSection. The rules and tracking lookups are then never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
