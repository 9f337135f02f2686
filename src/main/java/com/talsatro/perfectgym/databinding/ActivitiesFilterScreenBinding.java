/*
 * Binds the filter screen's list, save button and toolbar to typed fields. inflate adds the
 * layout's views into the given parent, and bind then looks each view up beneath that parent, so
 * the parent serves as the root. bind checks the views in a fixed order and throws on the first
 * one that is absent, naming it. A binding object therefore exists only when all three views were
 * found.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the activities filter screen; the layout is a merge inflated into
 * ActivitiesFilterScreen.
 */
public final class ActivitiesFilterScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView activitiesFilterRecycler;

  @NonNull
  public final Button activitiesFilterSaveButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivitiesFilterScreenBinding(@NonNull View rootView,
      @NonNull RecyclerView activitiesFilterRecycler, @NonNull Button activitiesFilterSaveButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activitiesFilterRecycler = activitiesFilterRecycler;
    this.activitiesFilterSaveButton = activitiesFilterSaveButton;
    this.toolbar = toolbar;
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
  public static ActivitiesFilterScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here, with
    // a message naming the argument, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.activities_filter_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivitiesFilterScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activitiesFilterRecycler;
      RecyclerView activitiesFilterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (activitiesFilterRecycler == null) {
        // Leaves the labeled block with id still set to the view just looked up; the code after
        // the block turns that id into its resource name.
        break missingId;
      }

      id = R.id.activitiesFilterSaveButton;
      Button activitiesFilterSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (activitiesFilterSaveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitiesFilterScreenBinding(rootView, activitiesFilterRecycler,
          activitiesFilterSaveButton, toolbar);
    }
    // getResourceName gives the package:type/entry form, so a missing toolbar is reported with a
    // name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
