/*
 * Maps the fifteen child views of one classes_item layout onto public fields so callers can fill a
 * row without further id lookups. inflate builds the layout, attaching it to parent only when
 * asked, and passes the new root to bind. bind checks each id in field order and throws
 * NullPointerException for the first one it cannot find; only when all fifteen are present is the
 * root cast to ConstraintLayout and the binding built. Views are found with findViewById, so each
 * may sit at any depth below the root.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of classes_item, one class row of the classes list, whose root must be a
 * ConstraintLayout.
 */
public final class ClassesItemBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout so getRoot needs no cast; bind casts the root once, after all child
   * lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelBookingButton;

  @NonNull
  public final TextView classesDurationView;

  @NonNull
  public final TextView classesFullView;

  @NonNull
  public final ImageView classesIsFavourite;

  @NonNull
  public final TextView classesLastSpotsView;

  @NonNull
  public final ImageView classesLiveStreamingView;

  @NonNull
  public final TextView classesNameView;

  @NonNull
  public final TextView classesOnlyStandbySpotsView;

  @NonNull
  public final TextView classesTimeView;

  @NonNull
  public final TextView clubNameView;

  @NonNull
  public final TextView positionOnListView;

  @NonNull
  public final Button signUpForClassesButton;

  @NonNull
  public final TextView signUpForClassesOpen;

  @NonNull
  public final ImageView trainerIconView;

  @NonNull
  public final TextView trainerNameView;

  /**
   * Every argument is non-null when bind calls this, since each lookup is checked before the
   * constructor runs.
   */
  private ClassesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelBookingButton, @NonNull TextView classesDurationView,
      @NonNull TextView classesFullView, @NonNull ImageView classesIsFavourite,
      @NonNull TextView classesLastSpotsView, @NonNull ImageView classesLiveStreamingView,
      @NonNull TextView classesNameView, @NonNull TextView classesOnlyStandbySpotsView,
      @NonNull TextView classesTimeView, @NonNull TextView clubNameView,
      @NonNull TextView positionOnListView, @NonNull Button signUpForClassesButton,
      @NonNull TextView signUpForClassesOpen, @NonNull ImageView trainerIconView,
      @NonNull TextView trainerNameView) {
    this.rootView = rootView;
    this.cancelBookingButton = cancelBookingButton;
    this.classesDurationView = classesDurationView;
    this.classesFullView = classesFullView;
    this.classesIsFavourite = classesIsFavourite;
    this.classesLastSpotsView = classesLastSpotsView;
    this.classesLiveStreamingView = classesLiveStreamingView;
    this.classesNameView = classesNameView;
    this.classesOnlyStandbySpotsView = classesOnlyStandbySpotsView;
    this.classesTimeView = classesTimeView;
    this.clubNameView = clubNameView;
    this.positionOnListView = positionOnListView;
    this.signUpForClassesButton = signUpForClassesButton;
    this.signUpForClassesOpen = signUpForClassesOpen;
    this.trainerIconView = trainerIconView;
    this.trainerNameView = trainerNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and with no layout params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.classes_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With fifteen required ids, the first absent one in this order decides the message; for
    // example, missing both clubNameView and trainerNameView reports clubNameView.
    missingId: {
      id = R.id.cancelBookingButton;
      // The generic findViewById casts to the declared type, so a view here that is not a Button
      // throws ClassCastException rather than being reported as missing.
      Button cancelBookingButton = rootView.findViewById(id);
      if (cancelBookingButton == null) {
        break missingId;
      }

      id = R.id.classesDurationView;
      TextView classesDurationView = rootView.findViewById(id);
      if (classesDurationView == null) {
        break missingId;
      }

      id = R.id.classesFullView;
      TextView classesFullView = rootView.findViewById(id);
      if (classesFullView == null) {
        break missingId;
      }

      id = R.id.classesIsFavourite;
      ImageView classesIsFavourite = rootView.findViewById(id);
      if (classesIsFavourite == null) {
        break missingId;
      }

      id = R.id.classesLastSpotsView;
      TextView classesLastSpotsView = rootView.findViewById(id);
      if (classesLastSpotsView == null) {
        break missingId;
      }

      id = R.id.classesLiveStreamingView;
      // An ImageView subclass also satisfies this lookup, since the cast checks type
      // compatibility, not an exact class.
      ImageView classesLiveStreamingView = rootView.findViewById(id);
      if (classesLiveStreamingView == null) {
        break missingId;
      }

      id = R.id.classesNameView;
      TextView classesNameView = rootView.findViewById(id);
      if (classesNameView == null) {
        break missingId;
      }

      id = R.id.classesOnlyStandbySpotsView;
      TextView classesOnlyStandbySpotsView = rootView.findViewById(id);
      if (classesOnlyStandbySpotsView == null) {
        break missingId;
      }

      id = R.id.classesTimeView;
      TextView classesTimeView = rootView.findViewById(id);
      if (classesTimeView == null) {
        break missingId;
      }

      id = R.id.clubNameView;
      TextView clubNameView = rootView.findViewById(id);
      if (clubNameView == null) {
        break missingId;
      }

      id = R.id.positionOnListView;
      // findViewById checks rootView first, then children depth-first, so if two views share this
      // id the earlier one in the tree is bound.
      TextView positionOnListView = rootView.findViewById(id);
      if (positionOnListView == null) {
        break missingId;
      }

      id = R.id.signUpForClassesButton;
      Button signUpForClassesButton = rootView.findViewById(id);
      if (signUpForClassesButton == null) {
        break missingId;
      }

      id = R.id.signUpForClassesOpen;
      // signUpForClassesOpen is a TextView even though signUpForClassesButton just above is a
      // Button, so the two ids need different view types in the layout.
      TextView signUpForClassesOpen = rootView.findViewById(id);
      if (signUpForClassesOpen == null) {
        break missingId;
      }

      id = R.id.trainerIconView;
      ImageView trainerIconView = rootView.findViewById(id);
      if (trainerIconView == null) {
        break missingId;
      }

      id = R.id.trainerNameView;
      // This is the final lookup; passing it means all fifteen children exist and only the root's
      // type is left to check.
      TextView trainerNameView = rootView.findViewById(id);
      if (trainerNameView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new ClassesItemBinding((ConstraintLayout) rootView, cancelBookingButton,
          classesDurationView, classesFullView, classesIsFavourite, classesLastSpotsView,
          classesLiveStreamingView, classesNameView, classesOnlyStandbySpotsView, classesTimeView,
          clubNameView, positionOnListView, signUpForClassesButton, signUpForClassesOpen,
          trainerIconView, trainerNameView);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the recorded id into a package:id/entry name, so a missing
    // trainerNameView yields a message ending in id/trainerNameView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
