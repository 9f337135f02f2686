/*
 * Binds a layout whose root is a FrameLayout holding a single FullProgressDashboard. Unlike the
 * parent-based bindings, it can inflate with or without a parent. bind confirms that the dashboard
 * exists below the root and then casts the root to FrameLayout.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.FullProgressDashboard;

/**
 * Holds the goal dashboard page of goal_screen's OneOfLayout; the root carries the tag "goal"
 * that selects it.
 */
public final class GoalViewBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns the frame itself.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FullProgressDashboard goalDashboard;

  private GoalViewBinding(@NonNull FrameLayout rootView,
      @NonNull FullProgressDashboard goalDashboard) {
    this.rootView = rootView;
    this.goalDashboard = goalDashboard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.goal_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.goalDashboard;
      FullProgressDashboard goalDashboard = ViewBindings.findChildViewById(rootView, id);
      if (goalDashboard == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new GoalViewBinding((FrameLayout) rootView, goalDashboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
