/*
 * Binds the goal wizard layout's seven required views to typed fields after the layout has been
 * added to a parent. inflate adds the layout to the given parent and hands that parent to bind.
 * bind looks up each id below the root in a fixed order and builds the binding only when all seven
 * are found. The first id that comes back null stops the search and becomes a NullPointerException
 * naming that resource, so a caller never receives a binding with a null field.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.profile.goal.wizard.GoalDetailsView;
import com.talsatro.perfectgym.widget.OneOfLayout;

/**
 * Holds the goal wizard's toolbar and its three steps (goal type, activity, details); the layout
 * is a merge inflated into GoalWizardScreen.
 */
public final class GoalWizardScreenBinding implements ViewBinding {
  /**
   * The view the lookups searched: after inflate it is the parent passed in, and after a direct
   * bind call it is whatever view the caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout goalWizardActivities;

  @NonNull
  public final Button goalWizardConnectAppButton;

  @NonNull
  public final GoalDetailsView goalWizardDetails;

  @NonNull
  public final Button goalWizardSetGoalButton;

  @NonNull
  public final OneOfLayout goalWizardSteps;

  @NonNull
  public final LinearLayout goalWizardTypes;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only once every lookup
   * has succeeded.
   */
  private GoalWizardScreenBinding(@NonNull View rootView, @NonNull LinearLayout goalWizardActivities, @NonNull Button goalWizardConnectAppButton, @NonNull GoalDetailsView goalWizardDetails, @NonNull Button goalWizardSetGoalButton, @NonNull OneOfLayout goalWizardSteps, @NonNull LinearLayout goalWizardTypes, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.goalWizardActivities = goalWizardActivities;
    this.goalWizardConnectAppButton = goalWizardConnectAppButton;
    this.goalWizardDetails = goalWizardDetails;
    this.goalWizardSetGoalButton = goalWizardSetGoalButton;
    this.goalWizardSteps = goalWizardSteps;
    this.goalWizardTypes = goalWizardTypes;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent, which becomes the root: the layout is a merge and
   * has no root view of its own.
   */
  @NonNull
  public static GoalWizardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check makes a null parent fail under the
    // name "parent" before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are already children
    // of parent when bind searches it.
    inflater.inflate(R.layout.goal_wizard_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static GoalWizardScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Example: if goalWizardDetails is absent, the two earlier lookups succeed and id becomes
    // R.id.goalWizardDetails. The break then skips the last four lookups, and the message ends
    // with that resource's name, in the form package:id/goalWizardDetails.
    missingId: {
      id = R.id.goalWizardActivities;
      // ViewBindings.findChildViewById searches only below rootView, never rootView itself, and
      // returns null when rootView is not a ViewGroup; in that case the first id is reported as
      // missing.
      LinearLayout goalWizardActivities = ViewBindings.findChildViewById(rootView, id);
      if (goalWizardActivities == null) {
        break missingId;
      }

      id = R.id.goalWizardConnectAppButton;
      Button goalWizardConnectAppButton = ViewBindings.findChildViewById(rootView, id);
      if (goalWizardConnectAppButton == null) {
        break missingId;
      }

      id = R.id.goalWizardDetails;
      GoalDetailsView goalWizardDetails = ViewBindings.findChildViewById(rootView, id);
      if (goalWizardDetails == null) {
        break missingId;
      }

      id = R.id.goalWizardSetGoalButton;
      Button goalWizardSetGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (goalWizardSetGoalButton == null) {
        break missingId;
      }

      id = R.id.goalWizardSteps;
      OneOfLayout goalWizardSteps = ViewBindings.findChildViewById(rootView, id);
      if (goalWizardSteps == null) {
        break missingId;
      }

      id = R.id.goalWizardTypes;
      LinearLayout goalWizardTypes = ViewBindings.findChildViewById(rootView, id);
      if (goalWizardTypes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new GoalWizardScreenBinding(rootView, goalWizardActivities, goalWizardConnectAppButton, goalWizardDetails, goalWizardSetGoalButton, goalWizardSteps, goalWizardTypes, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
