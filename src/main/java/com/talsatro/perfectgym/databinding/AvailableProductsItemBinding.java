/*
 * Binds one product row: name, description, current and previous price labels and a buy button,
 * all under a LinearLayout root. The static inflate overloads create the row, optionally attach it
 * to a parent, and hand it to bind. bind resolves all five children in a fixed order before
 * building the binding. A binding is therefore never created with a missing view; the first absent
 * id stops construction with a NullPointerException that names it.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one available product row.
 */
public final class AvailableProductsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableProductsItemActualPrice;

  @NonNull
  public final TextView availableProductsItemDescription;

  @NonNull
  public final TextView availableProductsItemName;

  /**
   * Like every field here, this is non-null in any constructed binding, since bind throws before
   * construction if the view is absent.
   */
  @NonNull
  public final TextView availableProductsItemOldPrice;

  @NonNull
  public final Button productsAvailableItemBuyButton;

  private AvailableProductsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableProductsItemActualPrice,
      @NonNull TextView availableProductsItemDescription,
      @NonNull TextView availableProductsItemName, @NonNull TextView availableProductsItemOldPrice,
      @NonNull Button productsAvailableItemBuyButton) {
    this.rootView = rootView;
    this.availableProductsItemActualPrice = availableProductsItemActualPrice;
    this.availableProductsItemDescription = availableProductsItemDescription;
    this.availableProductsItemName = availableProductsItemName;
    this.availableProductsItemOldPrice = availableProductsItemOldPrice;
    this.productsAvailableItemBuyButton = productsAvailableItemBuyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableProductsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the layout params declared on the row's root
    // are not applied until the row is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.available_products_item, parent, false);
    // Attaches only when asked; a null parent with true would fail on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableProductsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // There are five lookups in this order; for example, if both price labels were absent, the
      // actual price comes first and is the one reported.
      id = R.id.availableProductsItemActualPrice;
      TextView availableProductsItemActualPrice = ViewBindings.findChildViewById(rootView, id);
      if (availableProductsItemActualPrice == null) {
        break missingId;
      }

      id = R.id.availableProductsItemDescription;
      TextView availableProductsItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (availableProductsItemDescription == null) {
        break missingId;
      }

      id = R.id.availableProductsItemName;
      TextView availableProductsItemName = ViewBindings.findChildViewById(rootView, id);
      if (availableProductsItemName == null) {
        break missingId;
      }

      id = R.id.availableProductsItemOldPrice;
      TextView availableProductsItemOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (availableProductsItemOldPrice == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every view was found.
      id = R.id.productsAvailableItemBuyButton;
      Button productsAvailableItemBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (productsAvailableItemBuyButton == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind is handed a view of another type.
      return new AvailableProductsItemBinding((LinearLayout) rootView,
          availableProductsItemActualPrice, availableProductsItemDescription,
          availableProductsItemName, availableProductsItemOldPrice, productsAvailableItemBuyButton);
    }
    // getResourceName converts the stored id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
