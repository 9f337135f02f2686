/*
 * Gives typed access to the icon of the tracking_service_icon layout, whose root is held as a
 * FrameLayout. inflate creates the view tree and can attach it to a parent, and bind then checks
 * that the icon exists and casts the root. Lookup failure throws with the icon's resource name,
 * while a root of the wrong type throws ClassCastException.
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
 * Holds the icon of tracking_service_icon, whose root must be a FrameLayout.
 */
public final class TrackingServiceIconBinding implements ViewBinding {
  /**
   * Typed FrameLayout so getRoot can return it without a cast at the call site.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView trackingServiceIcon;

  private TrackingServiceIconBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView trackingServiceIcon) {
    this.rootView = rootView;
    this.trackingServiceIcon = trackingServiceIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingServiceIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not generated, so whoever adds the
    // view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingServiceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.tracking_service_icon, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingServiceIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.trackingServiceIcon;
      // findViewById also checks rootView itself, so the root could match this id if it carried
      // it.
      ImageView trackingServiceIcon = rootView.findViewById(id);
      if (trackingServiceIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a FrameLayout.
      return new TrackingServiceIconBinding((FrameLayout) rootView, trackingServiceIcon);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when the icon is not found; getResourceName may itself throw
    // Resources.NotFoundException for an unknown id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
