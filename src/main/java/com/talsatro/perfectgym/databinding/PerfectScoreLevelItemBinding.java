/*
 * Binds one perfect_score_level_item row: a LinearLayout root holding the level name, description
 * and next-level TextViews. inflate creates a new root, optionally attaches it to parent, and
 * passes it to bind. bind finds the three TextViews through ViewBindings.findChildViewById, which
 * searches the root's children. It casts the root to LinearLayout only after all three lookups
 * succeed. The first missing view stops the search and ends in a NullPointerException naming that
 * id.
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
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one perfect score level.
 */
public final class PerfectScoreLevelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView perfectScoreLevelDescription;

  @NonNull
  public final TextView perfectScoreLevelItemName;

  /**
   * Never null in a built binding; bind throws instead of constructing one without it.
   */
  @NonNull
  public final TextView perfectScoreLevelNextLevel;

  private PerfectScoreLevelItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView perfectScoreLevelDescription, @NonNull TextView perfectScoreLevelItemName,
      @NonNull TextView perfectScoreLevelNextLevel) {
    this.rootView = rootView;
    this.perfectScoreLevelDescription = perfectScoreLevelDescription;
    this.perfectScoreLevelItemName = perfectScoreLevelItemName;
    this.perfectScoreLevelNextLevel = perfectScoreLevelNextLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row is neither attached nor given parent layout params.
   */
  @NonNull
  public static PerfectScoreLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerfectScoreLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.perfect_score_level_item, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws; the one-argument
    // inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfectScoreLevelItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in a fixed order: description, name, next level. If both description and
      // name are absent, only description is reported.
      id = R.id.perfectScoreLevelDescription;
      TextView perfectScoreLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelDescription == null) {
        break missingId;
      }

      id = R.id.perfectScoreLevelItemName;
      TextView perfectScoreLevelItemName = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelItemName == null) {
        break missingId;
      }

      id = R.id.perfectScoreLevelNextLevel;
      TextView perfectScoreLevelNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelNextLevel == null) {
        break missingId;
      }

      // The cast runs after every lookup succeeds, so a non-LinearLayout root that has all three
      // children fails with ClassCastException.
      return new PerfectScoreLevelItemBinding((LinearLayout) rootView, perfectScoreLevelDescription,
          perfectScoreLevelItemName, perfectScoreLevelNextLevel);
    }
    // The message is the fixed prefix plus the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
