/*
 * Binds a RecyclerView, a Group and an ImageView after classes_list_view has been inflated into a
 * caller's container, and treats that container as the root. inflate rejects a null parent, adds
 * the layout's children to it, then runs bind over parent so every lookup covers the whole
 * container. bind throws NullPointerException naming the first missing id and checks nothing else
 * about the views.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of classes_list_view, merged into both ClassesListViews.
 */
public final class ClassesListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView classesRecyclerView;

  /**
   * A ConstraintLayout Group draws nothing of its own; changing its visibility changes the
   * visibility of every view it references.
   */
  @NonNull
  public final Group noMatchesGroup;

  @NonNull
  public final ImageView noMatchesImage;

  private ClassesListViewBinding(@NonNull View rootView, @NonNull RecyclerView classesRecyclerView,
      @NonNull Group noMatchesGroup, @NonNull ImageView noMatchesImage) {
    this.rootView = rootView;
    this.classesRecyclerView = classesRecyclerView;
    this.noMatchesGroup = noMatchesGroup;
    this.noMatchesImage = noMatchesImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each call appends another copy of the layout to parent, and bind then picks the first copy's
   * views, since findViewById stops at its first match.
   */
  @NonNull
  public static ClassesListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.classes_list_view, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ClassesListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classesRecyclerView;
      RecyclerView classesRecyclerView = rootView.findViewById(id);
      if (classesRecyclerView == null) {
        break missingId;
      }

      id = R.id.noMatchesGroup;
      Group noMatchesGroup = rootView.findViewById(id);
      if (noMatchesGroup == null) {
        break missingId;
      }

      id = R.id.noMatchesImage;
      ImageView noMatchesImage = rootView.findViewById(id);
      if (noMatchesImage == null) {
        break missingId;
      }

      // getRoot will return the view passed to bind, which after inflate is the caller's
      // container.
      return new ClassesListViewBinding(rootView, classesRecyclerView, noMatchesGroup,
          noMatchesImage);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run recycler, group, image, so with the recycler absent the message names
    // classesRecyclerView whatever else is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
