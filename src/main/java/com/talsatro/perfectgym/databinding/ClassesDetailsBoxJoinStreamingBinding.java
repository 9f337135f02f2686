/*
 * Binds the join-streaming box, a ConstraintLayout holding an image and a text, into typed fields.
 * inflate builds the layout detached, adds it to a parent if asked, and passes the new root to
 * bind. bind finds the image and the text by id and treats the root itself as the joinStreamingLay
 * container.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class ClassesDetailsBoxJoinStreamingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView joinStreamingImage;

  /**
   * This refers to the same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout joinStreamingLay;

  @NonNull
  public final TextView joinStreamingText;

  private ClassesDetailsBoxJoinStreamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView joinStreamingImage, @NonNull ConstraintLayout joinStreamingLay,
      @NonNull TextView joinStreamingText) {
    this.rootView = rootView;
    this.joinStreamingImage = joinStreamingImage;
    this.joinStreamingLay = joinStreamingLay;
    this.joinStreamingText = joinStreamingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesDetailsBoxJoinStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesDetailsBoxJoinStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with attach set to false, a non-null parent still supplies layout parameters for the
    // new root; the explicit addView then attaches it when requested.
    View root = inflater.inflate(R.layout.classes_details_box_join_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesDetailsBoxJoinStreamingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.joinStreamingImage;
      ImageView joinStreamingImage = rootView.findViewById(R.id.joinStreamingImage);
      if (joinStreamingImage == null) {
        break missingId;
      }

      // This cast sits between the two lookups but sets no id, since it cannot return null. A root
      // of another type fails here with ClassCastException before joinStreamingText is checked.
      ConstraintLayout joinStreamingLay = (ConstraintLayout) rootView;

      id = R.id.joinStreamingText;
      TextView joinStreamingText = rootView.findViewById(R.id.joinStreamingText);
      if (joinStreamingText == null) {
        break missingId;
      }

      return new ClassesDetailsBoxJoinStreamingBinding((ConstraintLayout) rootView,
          joinStreamingImage, joinStreamingLay, joinStreamingText);
    }
    // If only joinStreamingText is missing, id was set to R.id.joinStreamingText just before the
    // break, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
