/*
 * Binds the products screen layout, merged into a caller's container, to typed fields for a
 * toolbar, a TabLayout, a OneOfLayout and the available and bought product views. inflate adds the
 * merged children to parent and binds parent, so getRoot returns the container. bind requires all
 * five ids and throws a NullPointerException naming the first absent one.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.profile.products.AvailableProductsView;
import com.talsatro.perfectgym.profile.products.BoughtView;
import com.talsatro.perfectgym.widget.OneOfLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the products screen; the OneOfLayout children are in tab order. The layout
 * is a merge inflated into ProductsScreen.
 */
public final class ProductsScreenBinding implements ViewBinding {
  /**
   * Holds the parent container from inflate or the view passed to bind, stored without a cast.
   */
  @NonNull
  private final View rootView;

  /**
   * Stored apart from the two product views, and bind checks the OneOfLayout and each product view
   * by its own id.
   */
  @NonNull
  public final OneOfLayout oneOfLayout;

  @NonNull
  public final AvailableProductsView productsAvailableView;

  @NonNull
  public final BoughtView productsBoughtView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private ProductsScreenBinding(@NonNull View rootView, @NonNull OneOfLayout oneOfLayout,
      @NonNull AvailableProductsView productsAvailableView, @NonNull BoughtView productsBoughtView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.oneOfLayout = oneOfLayout;
    this.productsAvailableView = productsAvailableView;
    this.productsBoughtView = productsBoughtView;
    this.tabLayout = tabLayout;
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
  public static ProductsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not stop a null at run time, so this throws a named exception first.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no third argument, the inflater attaches the views, which merge
    // layouts require.
    inflater.inflate(R.layout.products_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.oneOfLayout;
      OneOfLayout oneOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneOfLayout == null) {
        break missingId;
      }

      id = R.id.productsAvailableView;
      // findChildViewById is generic, so the declared type here decides the expected class. A view
      // of another class under this id throws ClassCastException at the assignment.
      AvailableProductsView productsAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (productsAvailableView == null) {
        break missingId;
      }

      id = R.id.productsBoughtView;
      BoughtView productsBoughtView = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five views exist, and the root is kept exactly as given.
      return new ProductsScreenBinding(rootView, oneOfLayout, productsAvailableView,
          productsBoughtView, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
