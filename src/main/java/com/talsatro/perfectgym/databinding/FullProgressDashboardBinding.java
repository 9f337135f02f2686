/*
 * Binds a progress dashboard card's views to typed fields: title, description, a right-hand header
 * label and value, a FullProgressView, two LinearLayout containers, a footer and an action button.
 * inflate adds the layout to the supplied parent and then calls bind on that parent, so both entry
 * points share one lookup routine. bind searches below the root in a fixed order and throws on the
 * first missing id. Every field of a returned binding is therefore non-null, and getRoot hands
 * back the container rather than a view of the layout.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.FullProgressView;

/**
 * Holds the views of a progress dashboard card; the layout is a merge inflated into
 * FullProgressDashboard.
 */
public final class FullProgressDashboardBinding implements ViewBinding {
  /**
   * The container the card's views live under. It is not one of the layout's own views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button dashboardActionButton;

  /**
   * Typed as LinearLayout, so the generic lookup casts to it on assignment. A view of another type
   * under this id fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final LinearLayout dashboardCheckItems;

  @NonNull
  public final TextView dashboardDescription;

  @NonNull
  public final TextView dashboardFooter;

  /**
   * The app's own widget, looked up and cast like any platform view. The views inside it are not
   * fields of this binding.
   */
  @NonNull
  public final FullProgressView dashboardProgress;

  @NonNull
  public final TextView dashboardRightHeaderLabel;

  @NonNull
  public final TextView dashboardRightHeaderValue;

  @NonNull
  public final LinearLayout dashboardTable;

  @NonNull
  public final TextView dashboardTitle;

  private FullProgressDashboardBinding(@NonNull View rootView, @NonNull Button dashboardActionButton, @NonNull LinearLayout dashboardCheckItems, @NonNull TextView dashboardDescription, @NonNull TextView dashboardFooter, @NonNull FullProgressView dashboardProgress, @NonNull TextView dashboardRightHeaderLabel, @NonNull TextView dashboardRightHeaderValue, @NonNull LinearLayout dashboardTable, @NonNull TextView dashboardTitle) {
    this.rootView = rootView;
    this.dashboardActionButton = dashboardActionButton;
    this.dashboardCheckItems = dashboardCheckItems;
    this.dashboardDescription = dashboardDescription;
    this.dashboardFooter = dashboardFooter;
    this.dashboardProgress = dashboardProgress;
    this.dashboardRightHeaderLabel = dashboardRightHeaderLabel;
    this.dashboardRightHeaderValue = dashboardRightHeaderValue;
    this.dashboardTable = dashboardTable;
    this.dashboardTitle = dashboardTitle;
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
  public static FullProgressDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because @NonNull is only an annotation. A null parent from Java would otherwise reach
    // inflate; here it fails at once, with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.full_progress_dashboard, parent);
    return bind(parent);
  }

  @NonNull
  public static FullProgressDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor call. The code after
    // the block then runs with id still set to the lookup that failed.
    missingId: {
      id = R.id.dashboardActionButton;
      // findChildViewById looks only among rootView's children and their descendants, never at
      // rootView itself, which fits views that hang directly under the parent.
      Button dashboardActionButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardActionButton == null) {
        break missingId;
      }

      id = R.id.dashboardCheckItems;
      LinearLayout dashboardCheckItems = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCheckItems == null) {
        break missingId;
      }

      id = R.id.dashboardDescription;
      TextView dashboardDescription = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDescription == null) {
        break missingId;
      }

      id = R.id.dashboardFooter;
      TextView dashboardFooter = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFooter == null) {
        break missingId;
      }

      id = R.id.dashboardProgress;
      FullProgressView dashboardProgress = ViewBindings.findChildViewById(rootView, id);
      if (dashboardProgress == null) {
        break missingId;
      }

      id = R.id.dashboardRightHeaderLabel;
      TextView dashboardRightHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRightHeaderLabel == null) {
        break missingId;
      }

      id = R.id.dashboardRightHeaderValue;
      TextView dashboardRightHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRightHeaderValue == null) {
        break missingId;
      }

      id = R.id.dashboardTable;
      LinearLayout dashboardTable = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTable == null) {
        break missingId;
      }

      id = R.id.dashboardTitle;
      TextView dashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. Several parameters share the type TextView, so
      // swapping two arguments would still compile; the order must match the constructor.
      return new FullProgressDashboardBinding(rootView, dashboardActionButton, dashboardCheckItems, dashboardDescription, dashboardFooter, dashboardProgress, dashboardRightHeaderLabel, dashboardRightHeaderValue, dashboardTable, dashboardTitle);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, a missing
    // footer yields a name ending in id/dashboardFooter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
