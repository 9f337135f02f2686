/*
 * Binds a RecyclerView, a SwipeRefreshLayout and a Toolbar after classes_participants_screen has
 * been inflated into a caller's container. inflate requires a non-null parent, attaches the layout
 * to it and binds parent itself, so getRoot returns the caller's container. bind looks each id up
 * anywhere below the view it is given and throws NullPointerException naming the first one absent.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of classes_participants_screen, merged into ClassesParticipantsScreen.
 */
public final class ClassesParticipantsScreenBinding implements ViewBinding {
  /**
   * Not cast to any layout type, so bind accepts any view as root; after inflate it is the
   * caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView classesParticipantsRecycler;

  @NonNull
  public final SwipeRefreshLayout classesParticipantsSwipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ClassesParticipantsScreenBinding(@NonNull View rootView,
      @NonNull RecyclerView classesParticipantsRecycler,
      @NonNull SwipeRefreshLayout classesParticipantsSwipeToRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.classesParticipantsRecycler = classesParticipantsRecycler;
    this.classesParticipantsSwipeToRefresh = classesParticipantsSwipeToRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesParticipantsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's children to it and
    // returns parent, so the result is discarded.
    inflater.inflate(R.layout.classes_participants_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ClassesParticipantsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classesParticipantsRecycler;
      RecyclerView classesParticipantsRecycler = rootView.findViewById(id);
      if (classesParticipantsRecycler == null) {
        break missingId;
      }

      id = R.id.classesParticipantsSwipeToRefresh;
      // The search covers all descendants, so the recycler is found whether or not it is nested
      // inside this SwipeRefreshLayout.
      SwipeRefreshLayout classesParticipantsSwipeToRefresh = rootView.findViewById(id);
      if (classesParticipantsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClassesParticipantsScreenBinding(rootView, classesParticipantsRecycler,
          classesParticipantsSwipeToRefresh, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing id in lookup order is reported, so a missing toolbar is named only when
    // both earlier lookups succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
