/*
 * Binds the RateClassList, the swipe-to-refresh container and the toolbar of class_rate_screen.
 * inflate merges the layout into the caller's parent and binds against that parent, which becomes
 * the root returned by getRoot. bind checks the three ids in order and stops at the first missing
 * one.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.classes.rating.RateClassList;

/**
 * Holds the views of class_rate_screen, merged into RateClassScreen.
 */
public final class ClassRateScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * findViewById searches the whole subtree, so this view may sit at any depth. If its id resolves
   * to a view of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RateClassList rateClassList;

  @NonNull
  public final SwipeRefreshLayout rateClassSwipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, once all three views have been found.
   */
  private ClassRateScreenBinding(@NonNull View rootView, @NonNull RateClassList rateClassList,
      @NonNull SwipeRefreshLayout rateClassSwipeToRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rateClassList = rateClassList;
    this.rateClassSwipeToRefresh = rateClassSwipeToRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassRateScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.class_rate_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ClassRateScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rateClassList;
      RateClassList rateClassList = rootView.findViewById(id);
      if (rateClassList == null) {
        break missingId;
      }

      id = R.id.rateClassSwipeToRefresh;
      SwipeRefreshLayout rateClassSwipeToRefresh = rootView.findViewById(id);
      if (rateClassSwipeToRefresh == null) {
        break missingId;
      }

      // If the subtree held more than one view with the toolbar id, findViewById would return the
      // first one it reaches.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClassRateScreenBinding(rootView, rateClassList, rateClassSwipeToRefresh, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout missing only the toolbar passes the first two checks, leaves id as
    // R.id.toolbar and throws with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
