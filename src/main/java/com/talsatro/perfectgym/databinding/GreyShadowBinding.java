/*
 * Wraps the grey shadow layout as a view binding that exposes no child views. Its root is either
 * the parent the layout was inflated into or the view passed to bind.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class GreyShadowBinding implements ViewBinding {
  private final @NonNull View rootView;

  private GreyShadowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GreyShadowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so a null parent is refused here. Otherwise the
    // two-argument inflate adds the layout into the parent, which then serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.grey_shadow, parent);
    return bind(parent);
  }

  @NonNull
  public static GreyShadowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new GreyShadowBinding(rootView);
  }
}
