/*
 * Holds a typed reference to the restOfItems text view of the trainers_number_item layout, whose
 * root must be a FrameLayout. The inflate overloads create the layout detached, optionally add it
 * to a parent, and pass the root to bind. bind finds the child by id and either builds the binding
 * or throws a NullPointerException naming that id.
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

public final class TrainersNumberItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView restOfItems;

  private TrainersNumberItemBinding(@NonNull FrameLayout rootView, @NonNull TextView restOfItems) {
    this.rootView = rootView;
    this.restOfItems = restOfItems;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainersNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainersNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params at inflation. It is attached below on request, and the
    // attaching case needs a non-null parent.
    View root = inflater.inflate(R.layout.trainers_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainersNumberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.restOfItems;
      TextView restOfItems = rootView.findViewById(id);
      if (restOfItems == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after the lookup succeeds. A root of another type gives a
      // ClassCastException here.
      return new TrainersNumberItemBinding((FrameLayout) rootView, restOfItems);
    }
    // Only restOfItems is looked up, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
