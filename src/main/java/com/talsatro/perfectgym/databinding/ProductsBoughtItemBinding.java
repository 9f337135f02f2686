/*
 * Binds one bought-product row to typed fields: text views for the product name, club, purchase
 * date, expiry date and quantity value, plus the LinearLayout containers for the expiry and
 * quantity parts. inflate builds the row detached, attaches it to parent only on request, and
 * hands it to bind. bind resolves all seven children in a fixed order and constructs the binding
 * only when every one exists. Otherwise it throws a NullPointerException naming the id it stopped
 * at.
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
 * Holds the views of one bought product row.
 */
public final class ProductsBoughtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productsBoughtItemClubName;

  @NonNull
  public final TextView productsBoughtItemExpireDate;

  /**
   * A LinearLayout kept alongside productsBoughtItemExpireDate. bind requires both, so the layout
   * must define the container and the date view.
   */
  @NonNull
  public final LinearLayout productsBoughtItemExpireView;

  @NonNull
  public final TextView productsBoughtItemName;

  @NonNull
  public final TextView productsBoughtItemPurchaseDate;

  @NonNull
  public final TextView productsBoughtItemQuantityValue;

  /**
   * Like the expiry pair, this quantity container and productsBoughtItemQuantityValue are separate
   * required ids.
   */
  @NonNull
  public final LinearLayout productsBoughtItemQuantityView;

  private ProductsBoughtItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView productsBoughtItemClubName, @NonNull TextView productsBoughtItemExpireDate,
      @NonNull LinearLayout productsBoughtItemExpireView, @NonNull TextView productsBoughtItemName,
      @NonNull TextView productsBoughtItemPurchaseDate,
      @NonNull TextView productsBoughtItemQuantityValue,
      @NonNull LinearLayout productsBoughtItemQuantityView) {
    this.rootView = rootView;
    this.productsBoughtItemClubName = productsBoughtItemClubName;
    this.productsBoughtItemExpireDate = productsBoughtItemExpireDate;
    this.productsBoughtItemExpireView = productsBoughtItemExpireView;
    this.productsBoughtItemName = productsBoughtItemName;
    this.productsBoughtItemPurchaseDate = productsBoughtItemPurchaseDate;
    this.productsBoughtItemQuantityValue = productsBoughtItemQuantityValue;
    this.productsBoughtItemQuantityView = productsBoughtItemQuantityView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsBoughtItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsBoughtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.products_bought_item, parent, false);
    // A null parent together with a true attachToParent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsBoughtItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in the order below and stop at the first miss. For example, with both the expiry
    // view and the quantity value absent, only productsBoughtItemExpireView is named in the
    // message.
    missingId: {
      id = R.id.productsBoughtItemClubName;
      TextView productsBoughtItemClubName = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtItemClubName == null) {
        break missingId;
      }

      id = R.id.productsBoughtItemExpireDate;
      TextView productsBoughtItemExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtItemExpireDate == null) {
        break missingId;
      }

      id = R.id.productsBoughtItemExpireView;
      LinearLayout productsBoughtItemExpireView = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtItemExpireView == null) {
        break missingId;
      }

      id = R.id.productsBoughtItemName;
      TextView productsBoughtItemName = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtItemName == null) {
        break missingId;
      }

      id = R.id.productsBoughtItemPurchaseDate;
      TextView productsBoughtItemPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtItemPurchaseDate == null) {
        break missingId;
      }

      id = R.id.productsBoughtItemQuantityValue;
      TextView productsBoughtItemQuantityValue = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtItemQuantityValue == null) {
        break missingId;
      }

      id = R.id.productsBoughtItemQuantityView;
      LinearLayout productsBoughtItemQuantityView = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtItemQuantityView == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last check, and it throws ClassCastException if the row
      // root is some other view type.
      return new ProductsBoughtItemBinding((LinearLayout) rootView, productsBoughtItemClubName,
          productsBoughtItemExpireDate, productsBoughtItemExpireView, productsBoughtItemName,
          productsBoughtItemPurchaseDate, productsBoughtItemQuantityValue,
          productsBoughtItemQuantityView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name from getResourceName, which includes package and
    // type, not just the id integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
