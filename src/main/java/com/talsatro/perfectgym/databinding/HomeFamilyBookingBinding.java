/*
 * Binds the home family booking layout, whose root is a LinearLayout. The one-argument inflate
 * delegates with no parent and no attaching. The three-argument form inflates the tree, optionally
 * adds it to the parent, and calls bind, which only casts the root.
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

public final class HomeFamilyBookingBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  /**
   * The same object as rootView. bind does not look up a child view for this field.
   */
  public final @NonNull LinearLayout homeMobileCheckIn;

  private HomeFamilyBookingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeMobileCheckIn) {
    this.rootView = rootView;
    this.homeMobileCheckIn = homeMobileCheckIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFamilyBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFamilyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below, while a given parent still provides layout
    // parameters. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.home_family_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFamilyBookingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the inflated root to be a LinearLayout; any other type raises ClassCastException.
    LinearLayout homeMobileCheckIn = (LinearLayout) rootView;

    return new HomeFamilyBookingBinding((LinearLayout) rootView, homeMobileCheckIn);
  }
}
