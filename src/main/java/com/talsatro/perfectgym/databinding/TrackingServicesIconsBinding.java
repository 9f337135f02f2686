/*
 * Holds a typed reference to the one RecyclerView of the tracking_services_icons layout. inflate
 * attaches the layout's views directly to a required parent and binds against that parent, so
 * getRoot returns the caller's container rather than a view from the layout. bind throws a
 * NullPointerException naming the list's id if no descendant carries it.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class TrackingServicesIconsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView trackingServicesIconsRecyclerView;

  private TrackingServicesIconsBinding(@NonNull View rootView,
      @NonNull RecyclerView trackingServicesIconsRecyclerView) {
    this.rootView = rootView;
    this.trackingServicesIconsRecyclerView = trackingServicesIconsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingServicesIconsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at runtime. A null parent fails here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a root, the two-argument inflate attaches the new views to parent. The returned view
    // is not kept.
    inflater.inflate(R.layout.tracking_services_icons, parent);
    return bind(parent);
  }

  @NonNull
  public static TrackingServicesIconsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.trackingServicesIconsRecyclerView;
      RecyclerView trackingServicesIconsRecyclerView = rootView.findViewById(id);
      if (trackingServicesIconsRecyclerView == null) {
        break missingId;
      }

      return new TrackingServicesIconsBinding(rootView, trackingServicesIconsRecyclerView);
    }
    // With a single lookup, id can only be R.id.trackingServicesIconsRecyclerView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
