/*
 * Holds typed references to the three text views of the perfect_score_source_item layout, whose
 * root must be a ConstraintLayout. The inflate overloads build the layout detached, optionally add
 * it to a parent, and hand the root to bind. bind finds each child by id and either returns the
 * binding or throws a NullPointerException naming the first id that was missing.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class PerfectScoreSourceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView perfectScoreSourceDescriptionView;

  @NonNull
  public final TextView perfectScoreSourceNameView;

  @NonNull
  public final TextView perfectScoreSourcePointsView;

  private PerfectScoreSourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView perfectScoreSourceDescriptionView,
      @NonNull TextView perfectScoreSourceNameView,
      @NonNull TextView perfectScoreSourcePointsView) {
    this.rootView = rootView;
    this.perfectScoreSourceDescriptionView = perfectScoreSourceDescriptionView;
    this.perfectScoreSourceNameView = perfectScoreSourceNameView;
    this.perfectScoreSourcePointsView = perfectScoreSourcePointsView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerfectScoreSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives the root no parent to take layout params from and never attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerfectScoreSourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation time. Attaching is a separate step,
    // and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.perfect_score_source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfectScoreSourceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.perfectScoreSourceDescriptionView;
      TextView perfectScoreSourceDescriptionView = rootView.findViewById(id);
      if (perfectScoreSourceDescriptionView == null) {
        break missingId;
      }

      id = R.id.perfectScoreSourceNameView;
      TextView perfectScoreSourceNameView = rootView.findViewById(id);
      if (perfectScoreSourceNameView == null) {
        break missingId;
      }

      id = R.id.perfectScoreSourcePointsView;
      TextView perfectScoreSourcePointsView = rootView.findViewById(id);
      if (perfectScoreSourcePointsView == null) {
        break missingId;
      }

      return new PerfectScoreSourceItemBinding((ConstraintLayout) rootView,
          perfectScoreSourceDescriptionView, perfectScoreSourceNameView,
          perfectScoreSourcePointsView);
    }
    // If the name view is absent but the description view is present, id was last set to
    // R.id.perfectScoreSourceNameView when the break happened, so the message names that id and
    // the points view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
