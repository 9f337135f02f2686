/*
 * Binds the bought-products tab layout, merged into a caller's container, to an empty-state view,
 * a RecyclerView and a SwipeRefreshLayout. inflate appends the layout's children to parent and
 * then binds parent, so getRoot returns that container. bind throws a NullPointerException naming
 * the first of the three ids it cannot find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the bought products tab; the layout is a merge inflated into BoughtView.
 */
public final class ProductsBoughtViewBinding implements ViewBinding {
  /**
   * Holds the container given to bind or inflate, stored as a plain View with no cast.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain View, so any kind of view may carry this id in the layout.
   */
  @NonNull
  public final View productsBoughtEmpty;

  @NonNull
  public final RecyclerView productsBoughtRecycler;

  @NonNull
  public final SwipeRefreshLayout productsBoughtSwipeToRefresh;

  private ProductsBoughtViewBinding(@NonNull View rootView, @NonNull View productsBoughtEmpty,
      @NonNull RecyclerView productsBoughtRecycler,
      @NonNull SwipeRefreshLayout productsBoughtSwipeToRefresh) {
    this.rootView = rootView;
    this.productsBoughtEmpty = productsBoughtEmpty;
    this.productsBoughtRecycler = productsBoughtRecycler;
    this.productsBoughtSwipeToRefresh = productsBoughtSwipeToRefresh;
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
  public static ProductsBoughtViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a named exception rather than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the merged children to parent. There is no detached variant, because a merge layout
    // needs a root to attach to.
    inflater.inflate(R.layout.products_bought_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductsBoughtViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.productsBoughtEmpty;
      // Searches only below rootView, so the container's own id never satisfies a lookup.
      View productsBoughtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtEmpty == null) {
        break missingId;
      }

      id = R.id.productsBoughtRecycler;
      RecyclerView productsBoughtRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtRecycler == null) {
        break missingId;
      }

      id = R.id.productsBoughtSwipeToRefresh;
      SwipeRefreshLayout productsBoughtSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (productsBoughtSwipeToRefresh == null) {
        break missingId;
      }

      return new ProductsBoughtViewBinding(rootView, productsBoughtEmpty, productsBoughtRecycler,
          productsBoughtSwipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
