/*
 * Holds typed references to the arrow icon and name text of the team_item layout, whose root must
 * be a ConstraintLayout. The inflate overloads build the layout detached, optionally add it to a
 * parent, and pass the root to bind. bind finds both children by id and either builds the binding
 * or throws a NullPointerException naming the missing id.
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

public final class TeamItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView teamItemArrow;

  @NonNull
  public final TextView teamItemName;

  private TeamItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView teamItemArrow,
      @NonNull TextView teamItemName) {
    this.rootView = rootView;
    this.teamItemArrow = teamItemArrow;
    this.teamItemName = teamItemName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when attachToParent is true,
    // and that case requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.team_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.teamItemArrow;
      ImageView teamItemArrow = rootView.findViewById(id);
      if (teamItemArrow == null) {
        break missingId;
      }

      id = R.id.teamItemName;
      TextView teamItemName = rootView.findViewById(id);
      if (teamItemName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A non-ConstraintLayout root therefore
      // fails with a ClassCastException, not a missing-view message.
      return new TeamItemBinding((ConstraintLayout) rootView, teamItemArrow, teamItemName);
    }
    // The arrow is checked first. If both views are missing, the message names teamItemArrow; if
    // only the name is missing, it names teamItemName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
