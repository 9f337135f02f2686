/*
 * Binds the single classesView list of the club classes tab. inflate places the merge layout's
 * views inside the caller's parent and binds that parent. bind fails with a named
 * NullPointerException when no child of the root carries the classesView id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the class types grid of the club classes tab; the layout is a merge inflated into
 * ClubClassesView.
 */
public final class ClubClassesTabBinding implements ViewBinding {
  /**
   * The container the tab's views were inflated into, or the view given to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView classesView;

  private ClubClassesTabBinding(@NonNull View rootView, @NonNull RecyclerView classesView) {
    this.rootView = rootView;
    this.classesView = classesView;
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
  public static ClubClassesTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.club_classes_tab, parent);
    return bind(parent);
  }

  /**
   * Only children of rootView are searched, so passing the RecyclerView itself as rootView does
   * not satisfy the lookup and throws.
   */
  @NonNull
  public static ClubClassesTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classesView;
      RecyclerView classesView = ViewBindings.findChildViewById(rootView, id);
      if (classesView == null) {
        break missingId;
      }

      return new ClubClassesTabBinding(rootView, classesView);
    }
    // Reports the id left by the failed lookup, which here can only be classesView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
