/*
 * Binds the goal details step's views to typed fields: a background view, a type label, an icon,
 * and three text inputs for goal name, target and tracking app, each with its edit text, plus a
 * unit label next to the target. inflate places the layout under the given parent and binds from
 * that parent. bind looks up the ten views under the root in a fixed order and throws on the first
 * absent id. The fields of a returned binding are therefore all set, and callers reach both each
 * input's layout and its edit text.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the goal wizard's details step; the layout is a merge inflated into
 * GoalDetailsView.
 */
public final class GoalDetailsViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or the view passed to bind. It holds the views but is not one of
   * them.
   */
  @NonNull
  private final View rootView;

  /**
   * Declared as a plain View, so any widget type under this id is accepted.
   */
  @NonNull
  public final View goalDetailsBackground;

  @NonNull
  public final TextInputLayout goalDetailsGoalName;

  /**
   * The edit text is bound separately from its TextInputLayout, and bind requires both, so a
   * layout with an edit text under a different id fails here.
   */
  @NonNull
  public final TextInputEditText goalDetailsGoalNameEditText;

  @NonNull
  public final ImageView goalDetailsIcon;

  @NonNull
  public final TextInputLayout goalDetailsTarget;

  @NonNull
  public final TextInputEditText goalDetailsTargetEditText;

  /**
   * A plain TextView, separate from the target input, so the unit shown beside the target is set
   * independently of the entered value.
   */
  @NonNull
  public final TextView goalDetailsTargetUnit;

  @NonNull
  public final TextInputLayout goalDetailsTrackingApp;

  @NonNull
  public final TextInputEditText goalDetailsTrackingAppEditText;

  @NonNull
  public final TextView goalDetailsType;

  private GoalDetailsViewBinding(@NonNull View rootView, @NonNull View goalDetailsBackground,
      @NonNull TextInputLayout goalDetailsGoalName,
      @NonNull TextInputEditText goalDetailsGoalNameEditText, @NonNull ImageView goalDetailsIcon,
      @NonNull TextInputLayout goalDetailsTarget,
      @NonNull TextInputEditText goalDetailsTargetEditText, @NonNull TextView goalDetailsTargetUnit,
      @NonNull TextInputLayout goalDetailsTrackingApp,
      @NonNull TextInputEditText goalDetailsTrackingAppEditText,
      @NonNull TextView goalDetailsType) {
    this.rootView = rootView;
    this.goalDetailsBackground = goalDetailsBackground;
    this.goalDetailsGoalName = goalDetailsGoalName;
    this.goalDetailsGoalNameEditText = goalDetailsGoalNameEditText;
    this.goalDetailsIcon = goalDetailsIcon;
    this.goalDetailsTarget = goalDetailsTarget;
    this.goalDetailsTargetEditText = goalDetailsTargetEditText;
    this.goalDetailsTargetUnit = goalDetailsTargetUnit;
    this.goalDetailsTrackingApp = goalDetailsTrackingApp;
    this.goalDetailsTrackingAppEditText = goalDetailsTrackingAppEditText;
    this.goalDetailsType = goalDetailsType;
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
  public static GoalDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check is what turns a null parent into an exception
    // carrying the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's views to parent
    // directly.
    inflater.inflate(R.layout.goal_details_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GoalDetailsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor, leaving id
    // set to the failed lookup for the message below.
    missingId: {
      id = R.id.goalDetailsBackground;
      // findChildViewById searches rootView's children and their descendants but never rootView
      // itself.
      View goalDetailsBackground = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsBackground == null) {
        break missingId;
      }

      id = R.id.goalDetailsGoalName;
      TextInputLayout goalDetailsGoalName = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsGoalName == null) {
        break missingId;
      }

      id = R.id.goalDetailsGoalNameEditText;
      // The lookup result is cast to TextInputEditText on assignment; a view of another type under
      // this id throws ClassCastException rather than the missing-view message.
      TextInputEditText goalDetailsGoalNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsGoalNameEditText == null) {
        break missingId;
      }

      id = R.id.goalDetailsIcon;
      ImageView goalDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsIcon == null) {
        break missingId;
      }

      id = R.id.goalDetailsTarget;
      TextInputLayout goalDetailsTarget = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsTarget == null) {
        break missingId;
      }

      id = R.id.goalDetailsTargetEditText;
      TextInputEditText goalDetailsTargetEditText = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsTargetEditText == null) {
        break missingId;
      }

      id = R.id.goalDetailsTargetUnit;
      TextView goalDetailsTargetUnit = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsTargetUnit == null) {
        break missingId;
      }

      id = R.id.goalDetailsTrackingApp;
      TextInputLayout goalDetailsTrackingApp = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsTrackingApp == null) {
        break missingId;
      }

      id = R.id.goalDetailsTrackingAppEditText;
      TextInputEditText goalDetailsTrackingAppEditText = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsTrackingAppEditText == null) {
        break missingId;
      }

      id = R.id.goalDetailsType;
      TextView goalDetailsType = ViewBindings.findChildViewById(rootView, id);
      if (goalDetailsType == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The order of these arguments must follow the
      // constructor's parameters.
      return new GoalDetailsViewBinding(rootView, goalDetailsBackground, goalDetailsGoalName,
          goalDetailsGoalNameEditText, goalDetailsIcon, goalDetailsTarget,
          goalDetailsTargetEditText, goalDetailsTargetUnit, goalDetailsTrackingApp,
          goalDetailsTrackingAppEditText, goalDetailsType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with goalDetailsTarget present but goalDetailsTargetEditText missing, the sixth
    // lookup fails and the message ends with id/goalDetailsTargetEditText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
