/*
 * Binds the toolbar, swipe-to-refresh container, contracts RecyclerView and buy button of the
 * contracts_screen merge layout. inflate attaches the layout's children to the caller's parent and
 * binds on that parent. bind looks up the four views in field order rather than alphabetically.
 * The first absent view ends in a NullPointerException naming its id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the contracts screen; the layout is a merge inflated into ContractsScreen.
 */
public final class ContractsScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout contractsSwipeToRefresh;

  /**
   * No adapter or layout manager is set here; only the view reference is held.
   */
  @NonNull
  public final RecyclerView contractsRecycler;

  @NonNull
  public final Button contractsBuyButton;

  private ContractsScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull SwipeRefreshLayout contractsSwipeToRefresh, @NonNull RecyclerView contractsRecycler,
      @NonNull Button contractsBuyButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contractsSwipeToRefresh = contractsSwipeToRefresh;
    this.contractsRecycler = contractsRecycler;
    this.contractsBuyButton = contractsBuyButton;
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
  public static ContractsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.contracts_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ContractsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Toolbar is checked first here, so a layout lacking both toolbar and contractsBuyButton
      // reports toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contractsSwipeToRefresh;
      SwipeRefreshLayout contractsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contractsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.contractsRecycler;
      RecyclerView contractsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contractsRecycler == null) {
        break missingId;
      }

      id = R.id.contractsBuyButton;
      Button contractsBuyButton = ViewBindings.findChildViewById(rootView, id);
      // This is checked last, so a missing buy button is reported only after the three earlier
      // lookups succeed.
      if (contractsBuyButton == null) {
        break missingId;
      }

      // Parameter order is toolbar, refresh container, recycler, then button, matching the field
      // order. All four types differ, so a swapped argument fails to compile.
      return new ContractsScreenBinding(rootView, toolbar, contractsSwipeToRefresh, contractsRecycler,
          contractsBuyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
