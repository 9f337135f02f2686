/*
 * Binds the name text, photo and button of one classes_participants_item layout to fields. inflate
 * creates the layout, adds it to parent only when asked, and passes the new root to bind; bind
 * finds the three children by id in field order, then casts the root to ConstraintLayout and
 * returns the binding. A missing child stops bind with NullPointerException naming that id, while
 * a root of the wrong type fails only after all three children were found.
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
 * Holds the views of classes_participants_item, one participant row, whose root must be a
 * ConstraintLayout.
 */
public final class ClassesParticipantsItemBinding implements ViewBinding {
  /**
   * getRoot returns this narrower type directly; bind is where the cast to ConstraintLayout
   * happens.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView classesParticipantName;

  @NonNull
  public final ImageView classesParticipantPhoto;

  @NonNull
  public final Button instagramButton;

  private ClassesParticipantsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView classesParticipantName, @NonNull ImageView classesParticipantPhoto,
      @NonNull Button instagramButton) {
    this.rootView = rootView;
    this.classesParticipantName = classesParticipantName;
    this.classesParticipantPhoto = classesParticipantPhoto;
    this.instagramButton = instagramButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesParticipantsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row is detached and its root has no layout
    // params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesParticipantsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.classes_participants_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesParticipantsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classesParticipantName;
      // findViewById also checks rootView itself, so if the root carried this id the
      // ConstraintLayout would be returned and the TextView cast would throw ClassCastException.
      TextView classesParticipantName = rootView.findViewById(id);
      if (classesParticipantName == null) {
        break missingId;
      }

      id = R.id.classesParticipantPhoto;
      ImageView classesParticipantPhoto = rootView.findViewById(id);
      if (classesParticipantPhoto == null) {
        break missingId;
      }

      id = R.id.instagramButton;
      // A view under this id must be a Button or subclass; otherwise this assignment throws
      // ClassCastException instead of reporting the id as missing.
      Button instagramButton = rootView.findViewById(id);
      if (instagramButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new ClassesParticipantsItemBinding((ConstraintLayout) rootView, classesParticipantName,
          classesParticipantPhoto, instagramButton);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // For a row without instagramButton, the message is the fixed prefix followed by the
    // package-qualified name ending in id/instagramButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
