/*
 * Binds one in-progress purchase row, a LinearLayout with a name and a purchase date, to typed
 * fields. inflate builds the row detached, optionally attaches it, and passes it to bind. bind
 * checks both children and throws a NullPointerException naming the first one that is missing.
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
 * Holds the views of one purchase in progress.
 */
public final class ProductsPurchaseInProgressItemBinding implements ViewBinding {
  /**
   * Set only from the cast in bind, so it is always the LinearLayout row root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productsPurchaseInProgressName;

  @NonNull
  public final TextView productsPurchaseInProgressPurchaseDate;

  private ProductsPurchaseInProgressItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView productsPurchaseInProgressName,
      @NonNull TextView productsPurchaseInProgressPurchaseDate) {
    this.rootView = rootView;
    this.productsPurchaseInProgressName = productsPurchaseInProgressName;
    this.productsPurchaseInProgressPurchaseDate = productsPurchaseInProgressPurchaseDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsPurchaseInProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsPurchaseInProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.products_purchase_in_progress_item, parent, false);
    // Passing a true attachToParent with a null parent throws on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsPurchaseInProgressItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // There are only two lookups. If the name is missing, the date is never searched and the
    // message names productsPurchaseInProgressName.
    missingId: {
      id = R.id.productsPurchaseInProgressName;
      TextView productsPurchaseInProgressName = ViewBindings.findChildViewById(rootView, id);
      if (productsPurchaseInProgressName == null) {
        break missingId;
      }

      id = R.id.productsPurchaseInProgressPurchaseDate;
      TextView productsPurchaseInProgressPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (productsPurchaseInProgressPurchaseDate == null) {
        break missingId;
      }

      // Throws ClassCastException instead of returning when the root is not a LinearLayout.
      return new ProductsPurchaseInProgressItemBinding((LinearLayout) rootView,
          productsPurchaseInProgressName, productsPurchaseInProgressPurchaseDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored id back into its package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
