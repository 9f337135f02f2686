/*
 * Binds the three ImageView buttons of the map layout, a merge whose children are added to a host
 * ViewGroup. inflate fills the parent and passes it to bind. bind checks filterButton, listButton
 * and myLocationButton in that order and throws naming the first one missing. A successful bind
 * yields a holder whose root is that parent.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the map's buttons; the map itself is the MapFragment declared in the layout, which view
 * binding leaves out. The layout is a merge inflated into MapView.
 */
public final class MapViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final ImageView listButton;

  @NonNull
  public final ImageView myLocationButton;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private MapViewBinding(@NonNull View rootView, @NonNull ImageView filterButton,
      @NonNull ImageView listButton, @NonNull ImageView myLocationButton) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.listButton = listButton;
    this.myLocationButton = myLocationButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent, which becomes the root: the layout is a merge and
   * has no root view of its own.
   */
  @NonNull
  public static MapViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because NonNull is only an annotation; a merge layout cannot be inflated
    // without a parent to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.map_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MapViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.filterButton;
      // Only the children of rootView are searched, so an id on rootView itself is not matched.
      ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.listButton;
      ImageView listButton = ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      id = R.id.myLocationButton;
      ImageView myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      return new MapViewBinding(rootView, filterButton, listButton, myLocationButton);
    }
    // Example: with listButton missing, filterButton has already been found, id is
    // R.id.listButton, and myLocationButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
