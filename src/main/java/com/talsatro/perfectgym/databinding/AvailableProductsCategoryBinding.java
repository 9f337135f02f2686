/*
 * Binds a product category row's name and description labels to fields under a LinearLayout root.
 * It is inflated detached by default or attached on request, and both paths end in bind. bind
 * fails on the first missing id rather than returning a partly filled binding.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the name and description of one product category row.
 */
public final class AvailableProductsCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final TextView categoryName;

  private AvailableProductsCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryDescription, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryDescription = categoryDescription;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableProductsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the row unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableProductsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.available_products_category, parent, false);
    // A null parent with attachToParent true would throw here, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableProductsCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The description is looked up before the name, so if both are absent the message names
      // categoryDescription.
      id = R.id.categoryDescription;
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed.
      return new AvailableProductsCategoryBinding((LinearLayout) rootView, categoryDescription,
          categoryName);
    }
    // id is the last one assigned before the break, which is the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
