/*
 * Binds the rate-app dialog layout. Its root is a LinearLayout holding a title, a description and
 * three text views labelled as actions. Unlike the parent-rooted bindings, inflate creates a
 * standalone root, only optionally adds it to a parent, and passes that root to bind. bind checks
 * the five text views and casts the root, which lets getRoot return the LinearLayout type
 * directly.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class DialogRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rateAppDialogDescription;

  @NonNull
  public final TextView rateAppDialogNeverButton;

  @NonNull
  public final TextView rateAppDialogRateLaterButton;

  @NonNull
  public final TextView rateAppDialogRateNowButton;

  @NonNull
  public final TextView rateAppDialogTitle;

  private DialogRateAppBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rateAppDialogDescription, @NonNull TextView rateAppDialogNeverButton,
      @NonNull TextView rateAppDialogRateLaterButton, @NonNull TextView rateAppDialogRateNowButton,
      @NonNull TextView rateAppDialogTitle) {
    this.rootView = rootView;
    this.rateAppDialogDescription = rateAppDialogDescription;
    this.rateAppDialogNeverButton = rateAppDialogNeverButton;
    this.rateAppDialogRateLaterButton = rateAppDialogRateLaterButton;
    this.rateAppDialogRateNowButton = rateAppDialogRateNowButton;
    this.rateAppDialogTitle = rateAppDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the XML root's layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent, when given, only supplies layout params, and
    // attaching is done by hand below, so root is the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      // This dereferences parent directly, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rateAppDialogDescription;
      TextView rateAppDialogDescription = rootView.findViewById(id);
      if (rateAppDialogDescription == null) {
        break missingId;
      }

      id = R.id.rateAppDialogNeverButton;
      TextView rateAppDialogNeverButton = rootView.findViewById(id);
      if (rateAppDialogNeverButton == null) {
        break missingId;
      }

      id = R.id.rateAppDialogRateLaterButton;
      TextView rateAppDialogRateLaterButton = rootView.findViewById(id);
      if (rateAppDialogRateLaterButton == null) {
        break missingId;
      }

      id = R.id.rateAppDialogRateNowButton;
      TextView rateAppDialogRateNowButton = rootView.findViewById(id);
      if (rateAppDialogRateNowButton == null) {
        break missingId;
      }

      id = R.id.rateAppDialogTitle;
      TextView rateAppDialogTitle = rootView.findViewById(id);
      if (rateAppDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only after all five lookups succeed, so a
      // wrong root type shows up as ClassCastException rather than a missing-view error.
      return new DialogRateAppBinding((LinearLayout) rootView, rateAppDialogDescription,
          rateAppDialogNeverButton, rateAppDialogRateLaterButton, rateAppDialogRateNowButton,
          rateAppDialogTitle);
    }
    // Reports the first of the five IDs that was not found, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
