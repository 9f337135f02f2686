/*
 * Binds the single RecyclerView of classes_icons after the layout has been inflated straight into
 * a caller's container, which then serves as this binding's root. inflate insists on a non-null
 * parent, attaches the layout to it and hands parent to bind; bind finds the recycler by id or
 * throws NullPointerException with the missing resource name.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the row of class icons of classes_icons, merged into ClassesToRateIcons.
 */
public final class ClassesIconsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView classesIconsRecyclerView;

  /**
   * Reached only from bind, after the recycler lookup has succeeded.
   */
  private ClassesIconsBinding(@NonNull View rootView,
      @NonNull RecyclerView classesIconsRecyclerView) {
    this.rootView = rootView;
    this.classesIconsRecyclerView = classesIconsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesIconsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.classes_icons, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ClassesIconsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classesIconsRecyclerView;
      // Searched from the container, so the first descendant with this id is taken, wherever in
      // the container it was added.
      RecyclerView classesIconsRecyclerView = rootView.findViewById(id);
      if (classesIconsRecyclerView == null) {
        break missingId;
      }

      return new ClassesIconsBinding(rootView, classesIconsRecyclerView);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // This is the only id checked, so any failure message here names classesIconsRecyclerView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
