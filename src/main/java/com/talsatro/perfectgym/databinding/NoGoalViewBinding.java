/*
 * Binds a FrameLayout page holding a bottom navigation bar and a set-goal button. The inflate
 * overloads create the root detached, add it to parent only when asked, and pass it to bind. bind
 * finds the two children and returns a holder whose fields never change, or throws naming the
 * first absent id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;

/**
 * Holds the no-goal page of goal_screen's OneOfLayout; the root carries the tag "noGoal" that
 * selects it.
 */
public final class NoGoalViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final Button setGoalButton;

  private NoGoalViewBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationBar bottomNavigation, @NonNull Button setGoalButton) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.setGoalButton = setGoalButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoGoalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are dropped, and the caller must add the
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoGoalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.no_goal_view, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoGoalViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      // findChildViewById searches only rootView's children, so the root's own id is never
      // matched.
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.setGoalButton;
      Button setGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (setGoalButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a FrameLayout, and that happens
      // only after both lookups have already succeeded.
      return new NoGoalViewBinding((FrameLayout) rootView, bottomNavigation, setGoalButton);
    }
    // Example: a missing setGoalButton leaves id at R.id.setGoalButton, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
