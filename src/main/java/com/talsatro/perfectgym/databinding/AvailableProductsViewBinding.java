/*
 * Binds the available-products tab's club selection, empty-state, list, refresh and search views
 * to typed fields. inflate merges the layout into the caller's parent and binds against it, so
 * getRoot returns that parent. bind finds the eight views beneath that root in a fixed sequence
 * and throws on the first missing one. No binding is ever built with a gap.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the available products tab; the layout is a merge inflated into
 * AvailableProductsView.
 */
public final class AvailableProductsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView productsAvailableClubName;

  @NonNull
  public final ConstraintLayout productsAvailableClubSelector;

  @NonNull
  public final ImageView productsAvailableClubSelectorArrow;

  /**
   * Typed as LinearLayout, so the layout must use that class or a subclass for this id; otherwise
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout productsAvailableEmpty;

  @NonNull
  public final TextView productsAvailableEmptyDescription;

  @NonNull
  public final RecyclerView productsAvailableRecycler;

  @NonNull
  public final SwipeRefreshLayout productsAvailableSwipeToRefresh;

  /**
   * The platform android.widget.SearchView is imported here, so code using this field works with
   * that class's API rather than the AppCompat variant.
   */
  @NonNull
  public final SearchView productsSearchView;

  private AvailableProductsViewBinding(@NonNull View rootView,
      @NonNull TextView productsAvailableClubName,
      @NonNull ConstraintLayout productsAvailableClubSelector,
      @NonNull ImageView productsAvailableClubSelectorArrow,
      @NonNull LinearLayout productsAvailableEmpty,
      @NonNull TextView productsAvailableEmptyDescription,
      @NonNull RecyclerView productsAvailableRecycler,
      @NonNull SwipeRefreshLayout productsAvailableSwipeToRefresh,
      @NonNull SearchView productsSearchView) {
    this.rootView = rootView;
    this.productsAvailableClubName = productsAvailableClubName;
    this.productsAvailableClubSelector = productsAvailableClubSelector;
    this.productsAvailableClubSelectorArrow = productsAvailableClubSelectorArrow;
    this.productsAvailableEmpty = productsAvailableEmpty;
    this.productsAvailableEmptyDescription = productsAvailableEmptyDescription;
    this.productsAvailableRecycler = productsAvailableRecycler;
    this.productsAvailableSwipeToRefresh = productsAvailableSwipeToRefresh;
    this.productsSearchView = productsSearchView;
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
  public static AvailableProductsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here before
    // inflation, and the message names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Merge layouts need a parent to attach to. This two-argument inflate attaches, and its return
    // value is ignored because it is parent itself.
    inflater.inflate(R.layout.available_products_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AvailableProductsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order of the fields; with several views missing,
      // productsAvailableClubName is the first that can be reported.
      id = R.id.productsAvailableClubName;
      TextView productsAvailableClubName = ViewBindings.findChildViewById(rootView, id);
      if (productsAvailableClubName == null) {
        break missingId;
      }

      id = R.id.productsAvailableClubSelector;
      ConstraintLayout productsAvailableClubSelector = ViewBindings.findChildViewById(rootView, id);
      if (productsAvailableClubSelector == null) {
        break missingId;
      }

      id = R.id.productsAvailableClubSelectorArrow;
      ImageView productsAvailableClubSelectorArrow = ViewBindings.findChildViewById(rootView, id);
      if (productsAvailableClubSelectorArrow == null) {
        break missingId;
      }

      id = R.id.productsAvailableEmpty;
      LinearLayout productsAvailableEmpty = ViewBindings.findChildViewById(rootView, id);
      if (productsAvailableEmpty == null) {
        break missingId;
      }

      id = R.id.productsAvailableEmptyDescription;
      TextView productsAvailableEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (productsAvailableEmptyDescription == null) {
        break missingId;
      }

      id = R.id.productsAvailableRecycler;
      RecyclerView productsAvailableRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productsAvailableRecycler == null) {
        break missingId;
      }

      id = R.id.productsAvailableSwipeToRefresh;
      // The refresh container is found by id like the others. findChildViewById searches the whole
      // subtree beneath the root, so views nested inside it are still found.
      SwipeRefreshLayout productsAvailableSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (productsAvailableSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.productsSearchView;
      SearchView productsSearchView = ViewBindings.findChildViewById(rootView, id);
      if (productsSearchView == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned non-null views.
      return new AvailableProductsViewBinding(rootView, productsAvailableClubName,
          productsAvailableClubSelector, productsAvailableClubSelectorArrow, productsAvailableEmpty,
          productsAvailableEmptyDescription, productsAvailableRecycler,
          productsAvailableSwipeToRefresh, productsSearchView);
    }
    // For example, with the search view absent, id is R.id.productsSearchView and the message ends
    // with id/productsSearchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
