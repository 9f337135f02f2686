/*
 * Binds the home personal training layout, whose root is a LinearLayout. The one-argument inflate
 * delegates with no parent. The other inflate builds the tree, adds it to the parent only when
 * requested, and hands it to bind, which simply casts the root.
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

public final class HomePersonalTrainingBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  /**
   * Holds the root view itself; no child is searched for by id.
   */
  public final @NonNull LinearLayout homeMobileCheckIn;

  private HomePersonalTrainingBinding(@NonNull LinearLayout rootView,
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
  public static HomePersonalTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePersonalTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false avoids automatic attachment but lets a non-null parent supply layout
    // parameters. The later addView means attachToParent true must come with a non-null parent.
    View root = inflater.inflate(R.layout.home_personal_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePersonalTrainingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout raises ClassCastException here.
    LinearLayout homeMobileCheckIn = (LinearLayout) rootView;

    return new HomePersonalTrainingBinding((LinearLayout) rootView, homeMobileCheckIn);
  }
}
