/*
 * Binds the home manage-memberships layout, whose root is a LinearLayout. The inflate overloads
 * produce a detached tree, attach it to the parent if asked, and pass it to bind. bind performs no
 * lookups, since the single exposed view is the root.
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

public final class HomeManageMembershipsBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  /**
   * Refers to the root itself; bind supplies the cast root for both this field and rootView.
   */
  public final @NonNull LinearLayout homeMobileCheckIn;

  private HomeManageMembershipsBinding(@NonNull LinearLayout rootView,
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
  public static HomeManageMembershipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeManageMembershipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the tree detached while still using the parent's layout
    // parameters. Attaching is done separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_manage_memberships, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeManageMembershipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a LinearLayout, this cast throws ClassCastException.
    LinearLayout homeMobileCheckIn = (LinearLayout) rootView;

    return new HomeManageMembershipsBinding((LinearLayout) rootView, homeMobileCheckIn);
  }
}
