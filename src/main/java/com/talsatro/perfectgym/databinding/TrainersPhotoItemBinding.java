/*
 * Holds a typed reference to the circular photo view of the trainers_photo_item layout, whose root
 * must be a FrameLayout. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and hand the root to bind. bind finds the CircleImageView by id and either builds the
 * binding or throws a NullPointerException naming the missing id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TrainersPhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView itemPhoto;

  private TrainersPhotoItemBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView itemPhoto) {
    this.rootView = rootView;
    this.itemPhoto = itemPhoto;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainersPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This leaves the root unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainersPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params here. Attaching is done below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.trainers_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainersPhotoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemPhoto;
      // The found view is assigned to a CircleImageView variable, so a view with this id of
      // another type would fail the implicit cast here.
      CircleImageView itemPhoto = rootView.findViewById(id);
      if (itemPhoto == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the photo lookup succeeds, so a wrong root type gives
      // a ClassCastException rather than a missing-view message.
      return new TrainersPhotoItemBinding((FrameLayout) rootView, itemPhoto);
    }
    // The only id checked is R.id.itemPhoto, so that is the name every failure reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
