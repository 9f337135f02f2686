/*
 * Wraps one classes_rating_rest_of_classes_item view and exposes its trainersNumber label. Both
 * inflate overloads produce a single root and pass it to bind. bind checks that the label exists
 * under the root and that the root is a FrameLayout before building the binding.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the count label of classes_rating_rest_of_classes_item, whose root must be a FrameLayout.
 */
public final class ClassesRatingRestOfClassesItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The label found under the FrameLayout root; it is located once in bind and never looked up
   * again.
   */
  @NonNull
  public final TextView trainersNumber;

  private ClassesRatingRestOfClassesItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView trainersNumber) {
    this.rootView = rootView;
    this.trainersNumber = trainersNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the returned root stands alone
   * until the caller adds it to a container.
   */
  @NonNull
  public static ClassesRatingRestOfClassesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesRatingRestOfClassesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.classes_rating_rest_of_classes_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a missing trainersNumber the labelled block is left at once, and the exception message
   * carries that id's resource name rather than a raw number.
   */
  @NonNull
  public static ClassesRatingRestOfClassesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.trainersNumber;
      TextView trainersNumber = rootView.findViewById(id);
      if (trainersNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a FrameLayout.
      return new ClassesRatingRestOfClassesItemBinding((FrameLayout) rootView, trainersNumber);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
