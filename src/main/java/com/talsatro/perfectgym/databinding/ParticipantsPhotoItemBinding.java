/*
 * Binds the participants_photo_item layout: a FrameLayout root that holds the itemPhoto ImageView.
 * inflate makes a new root, adds it to parent only when attachToParent is true, and hands it to
 * bind. bind finds itemPhoto by id, then casts the root and stores both. A failed lookup ends in a
 * NullPointerException that carries the resource name of itemPhoto.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the photo of participants_photo_item, whose root must be a FrameLayout.
 */
public final class ParticipantsPhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the ImageView found under the root; a binding is never built without it.
   */
  @NonNull
  public final ImageView itemPhoto;

  private ParticipantsPhotoItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemPhoto) {
    this.rootView = rootView;
    this.itemPhoto = itemPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root keeps whatever layout params the layout itself yields, and the
   * caller must attach it.
   */
  @NonNull
  public static ParticipantsPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantsPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.participants_photo_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantsPhotoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The photo is looked up before the root is cast. A root without itemPhoto therefore fails
      // with the missing-view message, not with a ClassCastException.
      id = R.id.itemPhoto;
      ImageView itemPhoto = rootView.findViewById(id);
      if (itemPhoto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a FrameLayout.
      return new ParticipantsPhotoItemBinding((FrameLayout) rootView, itemPhoto);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is ever looked up, so the message always names itemPhoto.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
