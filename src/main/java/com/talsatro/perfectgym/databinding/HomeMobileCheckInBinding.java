/*
 * Binds the home mobile check-in layout, whose root is a LinearLayout. The inflate overloads
 * inflate the tree detached, optionally add it to a parent, and call bind. bind does no id lookups
 * because the only exposed view is the root.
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

public final class HomeMobileCheckInBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  /**
   * Always the same instance as rootView, since bind passes the cast root twice.
   */
  public final @NonNull LinearLayout homeMobileCheckIn;

  private HomeMobileCheckInBinding(@NonNull LinearLayout rootView,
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
  public static HomeMobileCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMobileCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching to the addView call below; a supplied parent still shapes
    // the layout parameters. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.home_mobile_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMobileCheckInBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the inflated root is not a LinearLayout.
    LinearLayout homeMobileCheckIn = (LinearLayout) rootView;

    return new HomeMobileCheckInBinding((LinearLayout) rootView, homeMobileCheckIn);
  }
}
