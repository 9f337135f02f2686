/*
 * Binds the home product payments layout, whose root is a LinearLayout. The inflate overloads
 * inflate the tree detached, attach it to a parent on request, and pass it to bind. bind exposes
 * the root under a second field without any lookup.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class HomeProductPaymentsBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  /**
   * The same object as rootView, cast and passed twice by bind.
   */
  public final @NonNull LinearLayout homePayments;

  private HomeProductPaymentsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homePayments) {
    this.rootView = rootView;
    this.homePayments = homePayments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeProductPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeProductPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the parent, if given, still sets layout
    // parameters. Attachment happens in addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_product_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeProductPaymentsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout homePayments = (LinearLayout) rootView;

    return new HomeProductPaymentsBinding((LinearLayout) rootView, homePayments);
  }
}
