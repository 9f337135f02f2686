/*
 * Gives typed access to the check mark, icon and name of the tracking_service_with_checkbox_item
 * layout, whose root is held as a LinearLayout. inflate builds the tree, optionally adds it to a
 * parent, and passes the inflated root to bind. bind looks up the three children below that root
 * and throws naming the first one it cannot find. The root is cast only after all lookups succeed,
 * so a wrong root type surfaces as ClassCastException.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the icon, name and check mark of one tracking service row.
 */
public final class TrackingServiceWithCheckboxItemBinding implements ViewBinding {
  /**
   * Held as LinearLayout so getRoot returns that type directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView trackingServiceCheckbox;

  @NonNull
  public final ImageView trackingServiceIcon;

  @NonNull
  public final TextView trackingServiceName;

  private TrackingServiceWithCheckboxItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView trackingServiceCheckbox, @NonNull ImageView trackingServiceIcon,
      @NonNull TextView trackingServiceName) {
    this.rootView = rootView;
    this.trackingServiceCheckbox = trackingServiceCheckbox;
    this.trackingServiceIcon = trackingServiceIcon;
    this.trackingServiceName = trackingServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingServiceWithCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are generated for the root, so they must be set when the
    // view is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingServiceWithCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.tracking_service_with_checkbox_item, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root, not parent, is bound, so getRoot returns the row itself.
    return bind(root);
  }

  @NonNull
  public static TrackingServiceWithCheckboxItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.trackingServiceCheckbox;
      // findChildViewById skips rootView itself and returns null for every id when rootView is not
      // a ViewGroup, so binding would fail on the check mark first.
      ImageView trackingServiceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (trackingServiceCheckbox == null) {
        break missingId;
      }

      id = R.id.trackingServiceIcon;
      ImageView trackingServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingServiceIcon == null) {
        break missingId;
      }

      id = R.id.trackingServiceName;
      TextView trackingServiceName = ViewBindings.findChildViewById(rootView, id);
      if (trackingServiceName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException even though
      // every child was found.
      return new TrackingServiceWithCheckboxItemBinding((LinearLayout) rootView,
          trackingServiceCheckbox, trackingServiceIcon, trackingServiceName);
    }
    // id names the lookup that failed, so the message points at the exact missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
