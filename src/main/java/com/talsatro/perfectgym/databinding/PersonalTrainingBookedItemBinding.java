/*
 * Binds one personal_training_booked_item row, a LinearLayout root holding the cancel button, club
 * and trainer names, trainer icon, and the training name, time and duration. inflate creates a new
 * root, attaches it to parent only when asked, and passes it to bind. bind finds seven views
 * through ViewBindings.findChildViewById, which searches the root's children. It casts the root to
 * LinearLayout only after every lookup succeeds. The first missing view stops the search with a
 * NullPointerException naming it.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one booked personal training.
 */
public final class PersonalTrainingBookedItemBinding implements ViewBinding {
  /**
   * The root cast to LinearLayout; a root of another type makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once the binding exists; bind throws rather than build a binding without it.
   */
  @NonNull
  public final Button cancelBookingButton;

  @NonNull
  public final TextView clubNameView;

  /**
   * An ImageView, so the view with this id must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView trainerIconView;

  @NonNull
  public final TextView trainerNameView;

  @NonNull
  public final TextView trainingDurationView;

  @NonNull
  public final TextView trainingNameView;

  @NonNull
  public final TextView trainingTimeView;

  private PersonalTrainingBookedItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelBookingButton, @NonNull TextView clubNameView,
      @NonNull ImageView trainerIconView, @NonNull TextView trainerNameView,
      @NonNull TextView trainingDurationView, @NonNull TextView trainingNameView,
      @NonNull TextView trainingTimeView) {
    this.rootView = rootView;
    this.cancelBookingButton = cancelBookingButton;
    this.clubNameView = clubNameView;
    this.trainerIconView = trainerIconView;
    this.trainerNameView = trainerNameView;
    this.trainingDurationView = trainingDurationView;
    this.trainingNameView = trainingNameView;
    this.trainingTimeView = trainingTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalTrainingBookedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalTrainingBookedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.personal_training_booked_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalTrainingBookedItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go in a fixed order from cancelBookingButton to trainingTimeView, and only the
      // first missing id is reported.
      id = R.id.cancelBookingButton;
      Button cancelBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingButton == null) {
        break missingId;
      }

      id = R.id.clubNameView;
      TextView clubNameView = ViewBindings.findChildViewById(rootView, id);
      if (clubNameView == null) {
        break missingId;
      }

      id = R.id.trainerIconView;
      ImageView trainerIconView = ViewBindings.findChildViewById(rootView, id);
      if (trainerIconView == null) {
        break missingId;
      }

      id = R.id.trainerNameView;
      TextView trainerNameView = ViewBindings.findChildViewById(rootView, id);
      if (trainerNameView == null) {
        break missingId;
      }

      id = R.id.trainingDurationView;
      TextView trainingDurationView = ViewBindings.findChildViewById(rootView, id);
      if (trainingDurationView == null) {
        break missingId;
      }

      id = R.id.trainingNameView;
      TextView trainingNameView = ViewBindings.findChildViewById(rootView, id);
      if (trainingNameView == null) {
        break missingId;
      }

      id = R.id.trainingTimeView;
      TextView trainingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (trainingTimeView == null) {
        break missingId;
      }

      // The cast runs last, so a non-LinearLayout root that has all seven children fails with
      // ClassCastException rather than the missing-view message.
      return new PersonalTrainingBookedItemBinding((LinearLayout) rootView, cancelBookingButton,
          clubNameView, trainerIconView, trainerNameView, trainingDurationView, trainingNameView,
          trainingTimeView);
    }
    // The name comes from the same resources that define the id, giving a message such as the
    // prefix followed by package:id/trainingTimeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
