/*
 * Binds the four views of the classes_rating layout, which inflate adds straight into a caller's
 * parent so that the parent itself serves as the root. bind looks each required view up in order.
 * It either returns a binding that holds all four or throws, naming the first one it could not
 * find. When starting from an empty parent, inflate must run before bind.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.home.tiles.ClassesToRateIcons;
import com.talsatro.perfectgym.widget.SadButton;

/**
 * Holds the views of classes_rating, merged into ClassesRatingTile.
 */
public final class ClassesRatingBinding implements ViewBinding {
  /**
   * When built through inflate this is the parent passed in, so getRoot hands back the caller's
   * own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ClassesToRateIcons classesIcons;

  @NonNull
  public final TextView classesWaitingForOpinionText;

  @NonNull
  public final TextView lastTraining;

  @NonNull
  public final SadButton rateButton;

  private ClassesRatingBinding(@NonNull View rootView, @NonNull ClassesToRateIcons classesIcons,
      @NonNull TextView classesWaitingForOpinionText, @NonNull TextView lastTraining,
      @NonNull SadButton rateButton) {
    this.rootView = rootView;
    this.classesIcons = classesIcons;
    this.classesWaitingForOpinionText = classesWaitingForOpinionText;
    this.lastTraining = lastTraining;
    this.rateButton = rateButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesRatingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed here.
    inflater.inflate(R.layout.classes_rating, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  /**
   * findViewById also matches rootView itself, and lookups stop at the first failure. If
   * classesWaitingForOpinionText is absent, id is left at that resource and the message names it,
   * while lastTraining and rateButton are never searched.
   */
  @NonNull
  public static ClassesRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classesIcons;
      ClassesToRateIcons classesIcons = rootView.findViewById(id);
      if (classesIcons == null) {
        break missingId;
      }

      id = R.id.classesWaitingForOpinionText;
      TextView classesWaitingForOpinionText = rootView.findViewById(id);
      if (classesWaitingForOpinionText == null) {
        break missingId;
      }

      id = R.id.lastTraining;
      TextView lastTraining = rootView.findViewById(id);
      if (lastTraining == null) {
        break missingId;
      }

      id = R.id.rateButton;
      SadButton rateButton = rootView.findViewById(id);
      if (rateButton == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so every field is set.
      return new ClassesRatingBinding(rootView, classesIcons, classesWaitingForOpinionText,
          lastTraining, rateButton);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
