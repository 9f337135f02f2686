/*
 * Binds the five views of class_sign_up_screen to typed fields, among them the app's
 * ClassesDetailsBoxView and SignUpInfoView. inflate merges the layout into the caller's parent and
 * binds against that parent, so getRoot returns the caller's container. bind looks up each id with
 * findViewById, which searches the whole subtree including the root. It throws a
 * NullPointerException naming the first id it cannot find. A view found under an id but of another
 * class fails at its assignment with ClassCastException.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView;
import com.talsatro.perfectgym.widget.SignUpInfoView;

/**
 * Holds the views of class_sign_up_screen, merged into ClassSignupScreen.
 */
public final class ClassSignUpScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Only this outer view is bound here; the views inside it are not fields of this binding.
   */
  @NonNull
  public final ClassesDetailsBoxView classesDetailsBox;

  @NonNull
  public final LinearLayout familyBookingInfoLay;

  @NonNull
  public final SwipeRefreshLayout signUpSwipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Like classesDetailsBox, this is an app view type, so the view under this id must be a
   * SignUpInfoView.
   */
  @NonNull
  public final SignUpInfoView userBookingInfo;

  /**
   * Called only from bind, once all five views have been checked for null.
   */
  private ClassSignUpScreenBinding(@NonNull View rootView,
      @NonNull ClassesDetailsBoxView classesDetailsBox, @NonNull LinearLayout familyBookingInfoLay,
      @NonNull SwipeRefreshLayout signUpSwipeToRefresh, @NonNull Toolbar toolbar,
      @NonNull SignUpInfoView userBookingInfo) {
    this.rootView = rootView;
    this.classesDetailsBox = classesDetailsBox;
    this.familyBookingInfoLay = familyBookingInfoLay;
    this.signUpSwipeToRefresh = signUpSwipeToRefresh;
    this.toolbar = toolbar;
    this.userBookingInfo = userBookingInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassSignUpScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.class_sign_up_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ClassSignUpScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classesDetailsBox;
      ClassesDetailsBoxView classesDetailsBox = rootView.findViewById(id);
      if (classesDetailsBox == null) {
        break missingId;
      }

      id = R.id.familyBookingInfoLay;
      LinearLayout familyBookingInfoLay = rootView.findViewById(id);
      if (familyBookingInfoLay == null) {
        break missingId;
      }

      id = R.id.signUpSwipeToRefresh;
      SwipeRefreshLayout signUpSwipeToRefresh = rootView.findViewById(id);
      if (signUpSwipeToRefresh == null) {
        break missingId;
      }

      // The toolbar is looked up after signUpSwipeToRefresh. If the toolbar and a later view are
      // both missing, only the toolbar is reported.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userBookingInfo;
      SignUpInfoView userBookingInfo = rootView.findViewById(id);
      if (userBookingInfo == null) {
        break missingId;
      }

      return new ClassSignUpScreenBinding(rootView, classesDetailsBox, familyBookingInfoLay,
          signUpSwipeToRefresh, toolbar, userBookingInfo);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with classesDetailsBox absent the very first check fails, so id is
    // R.id.classesDetailsBox and no other lookup runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
