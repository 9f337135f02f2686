/*
 * Binds the competition info tab layout, whose views are inflated directly into the parent passed
 * to inflate, so that parent serves as the binding's root. bind searches the root for seven
 * required views in a fixed order and builds the binding only when all of them are present. The
 * first absent view becomes an exception that names its resource. The public fields are final and
 * set once, so a binding keeps pointing at the same views for its whole life.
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

public final class CompetitionInfoTabBinding implements ViewBinding {
  /**
   * Returned by getRoot. When the binding comes from inflate, this is the caller's parent, which
   * can contain views beyond this tab's own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FullProgressDashboard competitionDashboard;

  /**
   * Three fields share the Section class and differ only by ID. Swapping two of their assignments
   * in bind would still compile but would bind the wrong sections.
   */
  @NonNull
  public final Section competitionDescriptionSection;

  @NonNull
  public final TextView competitionInfoPoints;

  @NonNull
  public final SadButton competitionLeaveButton;

  @NonNull
  public final Section competitionPrizesSection;

  @NonNull
  public final Section competitionRulesSection;

  @NonNull
  public final TrackingServicesIcons competitionTrackingServices;

  private CompetitionInfoTabBinding(@NonNull View rootView,
      @NonNull FullProgressDashboard competitionDashboard,
      @NonNull Section competitionDescriptionSection, @NonNull TextView competitionInfoPoints,
      @NonNull SadButton competitionLeaveButton, @NonNull Section competitionPrizesSection,
      @NonNull Section competitionRulesSection,
      @NonNull TrackingServicesIcons competitionTrackingServices) {
    this.rootView = rootView;
    this.competitionDashboard = competitionDashboard;
    this.competitionDescriptionSection = competitionDescriptionSection;
    this.competitionInfoPoints = competitionInfoPoints;
    this.competitionLeaveButton = competitionLeaveButton;
    this.competitionPrizesSection = competitionPrizesSection;
    this.competitionRulesSection = competitionRulesSection;
    this.competitionTrackingServices = competitionTrackingServices;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetitionInfoTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because the annotation does not stop a null at run time. It fails fast with
    // the parameter name instead of a later, unclear error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the tab's views to parent, so bind(parent) below can find them inside it.
    inflater.inflate(R.layout.competition_info_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static CompetitionInfoTabBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // If several views are missing, only the first in this order is named. For example, a layout
    // lacking both competitionDashboard and competitionRulesSection reports competitionDashboard.
    missingId: {
      id = R.id.competitionDashboard;
      // A view found under this ID but of a different class fails with ClassCastException at the
      // assignment, not with the missing-view message.
      FullProgressDashboard competitionDashboard = rootView.findViewById(id);
      if (competitionDashboard == null) {
        break missingId;
      }

      id = R.id.competitionDescriptionSection;
      Section competitionDescriptionSection = rootView.findViewById(id);
      if (competitionDescriptionSection == null) {
        break missingId;
      }

      id = R.id.competitionInfoPoints;
      TextView competitionInfoPoints = rootView.findViewById(id);
      if (competitionInfoPoints == null) {
        break missingId;
      }

      id = R.id.competitionLeaveButton;
      SadButton competitionLeaveButton = rootView.findViewById(id);
      if (competitionLeaveButton == null) {
        break missingId;
      }

      id = R.id.competitionPrizesSection;
      Section competitionPrizesSection = rootView.findViewById(id);
      if (competitionPrizesSection == null) {
        break missingId;
      }

      id = R.id.competitionRulesSection;
      Section competitionRulesSection = rootView.findViewById(id);
      if (competitionRulesSection == null) {
        break missingId;
      }

      id = R.id.competitionTrackingServices;
      TrackingServicesIcons competitionTrackingServices = rootView.findViewById(id);
      if (competitionTrackingServices == null) {
        break missingId;
      }

      return new CompetitionInfoTabBinding(rootView, competitionDashboard,
          competitionDescriptionSection, competitionInfoPoints, competitionLeaveButton,
          competitionPrizesSection, competitionRulesSection, competitionTrackingServices);
    }
    // The id left over from the failed step is turned into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
