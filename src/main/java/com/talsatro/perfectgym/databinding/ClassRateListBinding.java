/*
 * Binds the empty-state text and the RecyclerView of class_rate_list to typed fields. inflate
 * merges the layout's children straight into the caller's parent and then binds against that
 * parent, so getRoot returns the caller's container rather than a view created here. bind can also
 * be called on any view that already contains both ids.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of class_rate_list, merged into RateClassList.
 */
public final class ClassRateListBinding implements ViewBinding {
  /**
   * The view that bind searched from; after inflate, this is the parent that was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView noClassesToRateView;

  @NonNull
  public final RecyclerView rateClassRecycler;

  private ClassRateListBinding(@NonNull View rootView, @NonNull TextView noClassesToRateView,
      @NonNull RecyclerView rateClassRecycler) {
    this.rootView = rootView;
    this.noClassesToRateView = noClassesToRateView;
    this.rateClassRecycler = rateClassRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassRateListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.class_rate_list, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ClassRateListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.noClassesToRateView;
      TextView noClassesToRateView = rootView.findViewById(id);
      if (noClassesToRateView == null) {
        break missingId;
      }

      id = R.id.rateClassRecycler;
      RecyclerView rateClassRecycler = rootView.findViewById(id);
      if (rateClassRecycler == null) {
        break missingId;
      }

      // No cast happens here because the root is kept as a plain View, so any view type is
      // accepted as long as both ids are found on it or beneath it.
      return new ClassRateListBinding(rootView, noClassesToRateView, rateClassRecycler);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only rateClassRecycler is missing, id still holds R.id.rateClassRecycler and
    // that name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
