/*
 * Binds bottom_sheet_tracking_services, a LinearLayout root containing a RecyclerView. inflate
 * creates the layout without attaching it, optionally adds it to parent, and passes the new root
 * to bind. bind finds the recycler and wraps it with the root, or throws naming the missing id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the tracking services list shown in the goal wizard's bottom sheet.
 */
public final class BottomSheetTrackingServicesBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomSheetTrackingServicesRecycler;

  private BottomSheetTrackingServicesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomSheetTrackingServicesRecycler) {
    this.rootView = rootView;
    this.bottomSheetTrackingServicesRecycler = bottomSheetTrackingServicesRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTrackingServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTrackingServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.bottom_sheet_tracking_services, parent, false);
    // Calling with attachToParent true and a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTrackingServicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomSheetTrackingServicesRecycler;
      // findChildViewById looks at the root's descendants only, never at the root itself, and
      // finds nothing when the root is not a ViewGroup.
      RecyclerView bottomSheetTrackingServicesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTrackingServicesRecycler == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; any other view class throws ClassCastException.
      return new BottomSheetTrackingServicesBinding((LinearLayout) rootView,
          bottomSheetTrackingServicesRecycler);
    }
    // The only way here is the break above, so id is R.id.bottomSheetTrackingServicesRecycler and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
