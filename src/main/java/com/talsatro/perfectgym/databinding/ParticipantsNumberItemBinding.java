/*
 * Binds the participants_number_item layout, whose FrameLayout root carries the restOfItems
 * TextView. Both inflate overloads create a fresh root, attach it to parent only when asked, and
 * pass it to bind. bind finds restOfItems by id and only then casts the root to FrameLayout. A
 * missing view surfaces as a NullPointerException that names its resource.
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
 * Holds the count label of participants_number_item, whose root must be a FrameLayout.
 */
public final class ParticipantsNumberItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null whenever a binding exists, because bind throws rather than construct one without it.
   */
  @NonNull
  public final TextView restOfItems;

  private ParticipantsNumberItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView restOfItems) {
    this.rootView = rootView;
    this.restOfItems = restOfItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent with attachToParent false means the root gets no layout params from a parent and
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ParticipantsNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantsNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.participants_number_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantsNumberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The id lookup runs before the FrameLayout cast, so a root that lacks restOfItems reports
      // the missing id even when the root is not a FrameLayout either.
      id = R.id.restOfItems;
      TextView restOfItems = rootView.findViewById(id);
      if (restOfItems == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a FrameLayout.
      return new ParticipantsNumberItemBinding((FrameLayout) rootView, restOfItems);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name in package:type/entry
    // form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
