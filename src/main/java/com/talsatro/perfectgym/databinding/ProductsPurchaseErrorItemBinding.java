/*
 * Binds one failed-purchase row, a LinearLayout with the product name, the purchase date and two
 * buttons (dismiss and try again), to typed fields. inflate builds the row without attaching it,
 * adds it to parent only when asked, and passes it to bind. bind looks up the four children in
 * order and returns a binding only if all of them exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
 * Holds the views of one failed purchase row.
 */
public final class ProductsPurchaseErrorItemBinding implements ViewBinding {
  /**
   * This is the row itself, as cast in bind, and getRoot exposes it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button productsPurchaseErrorDismissButton;

  @NonNull
  public final TextView productsPurchaseErrorProductName;

  @NonNull
  public final TextView productsPurchaseErrorPurchaseDate;

  @NonNull
  public final Button productsPurchaseErrorTryAgainButton;

  /**
   * Private, so every instance comes from bind with all four views already checked non-null.
   */
  private ProductsPurchaseErrorItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button productsPurchaseErrorDismissButton,
      @NonNull TextView productsPurchaseErrorProductName,
      @NonNull TextView productsPurchaseErrorPurchaseDate,
      @NonNull Button productsPurchaseErrorTryAgainButton) {
    this.rootView = rootView;
    this.productsPurchaseErrorDismissButton = productsPurchaseErrorDismissButton;
    this.productsPurchaseErrorProductName = productsPurchaseErrorProductName;
    this.productsPurchaseErrorPurchaseDate = productsPurchaseErrorPurchaseDate;
    this.productsPurchaseErrorTryAgainButton = productsPurchaseErrorTryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsPurchaseErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the row has no container layout params until a caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsPurchaseErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.products_purchase_error_item, parent, false);
    // addView on a null parent throws, so a true attachToParent needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsPurchaseErrorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.productsPurchaseErrorDismissButton;
      // Each findChildViewById call searches the descendants of rootView, and rootView itself is
      // not checked.
      Button productsPurchaseErrorDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (productsPurchaseErrorDismissButton == null) {
        break missingId;
      }

      id = R.id.productsPurchaseErrorProductName;
      TextView productsPurchaseErrorProductName = ViewBindings.findChildViewById(rootView, id);
      if (productsPurchaseErrorProductName == null) {
        break missingId;
      }

      id = R.id.productsPurchaseErrorPurchaseDate;
      TextView productsPurchaseErrorPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (productsPurchaseErrorPurchaseDate == null) {
        break missingId;
      }

      id = R.id.productsPurchaseErrorTryAgainButton;
      Button productsPurchaseErrorTryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (productsPurchaseErrorTryAgainButton == null) {
        break missingId;
      }

      // Casting rootView here throws ClassCastException if the row root is not a LinearLayout,
      // even though every child was found.
      return new ProductsPurchaseErrorItemBinding((LinearLayout) rootView,
          productsPurchaseErrorDismissButton, productsPurchaseErrorProductName,
          productsPurchaseErrorPurchaseDate, productsPurchaseErrorTryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without the try-again button passes three lookups and leaves id at
    // productsPurchaseErrorTryAgainButton, so that name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
