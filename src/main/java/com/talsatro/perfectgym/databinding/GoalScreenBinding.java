/*
 * Binds the goal screen's views to typed fields: a toolbar, a swipe-to-refresh container, a
 * set-new-goal button, an OneOfLayout, and two included pages exposed as nested bindings. inflate
 * adds the layout to a required parent and binds from there. bind walks the ids in a fixed order
 * and calls each nested binding's bind as soon as its page is found. A failure inside a page
 * therefore surfaces before the later views of this screen are checked.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.OneOfLayout;

/**
 * Holds the views of the goal screen; the goal and no-goal pages are included layouts bound as
 * nested GoalViewBinding and NoGoalViewBinding. The layout is a merge inflated into GoalScreen.
 */
public final class GoalScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The OneOfLayout holding the two pages. This binding only finds it; nothing here picks a page.
   */
  @NonNull
  public final OneOfLayout goalOrNoGoal;

  /**
   * A nested binding, so the dashboard inside the goal page is reached as goalView's field.
   */
  @NonNull
  public final GoalViewBinding goalView;

  @NonNull
  public final SwipeRefreshLayout goalsSwipeToRefresh;

  /**
   * Also required: bind fails unless both this page and goalView exist in the hierarchy.
   */
  @NonNull
  public final NoGoalViewBinding noGoalView;

  @NonNull
  public final Button setNewGoalButton;

  @NonNull
  public final Toolbar toolbar;

  private GoalScreenBinding(@NonNull View rootView, @NonNull OneOfLayout goalOrNoGoal,
      @NonNull GoalViewBinding goalView, @NonNull SwipeRefreshLayout goalsSwipeToRefresh,
      @NonNull NoGoalViewBinding noGoalView, @NonNull Button setNewGoalButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.goalOrNoGoal = goalOrNoGoal;
    this.goalView = goalView;
    this.goalsSwipeToRefresh = goalsSwipeToRefresh;
    this.noGoalView = noGoalView;
    this.setNewGoalButton = setNewGoalButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent, which becomes the root: the layout is a merge and
   * has no root view of its own.
   */
  @NonNull
  public static GoalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected explicitly before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the views to parent directly.
    inflater.inflate(R.layout.goal_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static GoalScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the constructor, leaving id at the view
    // that was missing.
    missingId: {
      id = R.id.goalOrNoGoal;
      OneOfLayout goalOrNoGoal = ViewBindings.findChildViewById(rootView, id);
      if (goalOrNoGoal == null) {
        break missingId;
      }

      id = R.id.goalView;
      // The id looked up here belongs to the included page's root, which is then handed to the
      // nested bind.
      View goalView = ViewBindings.findChildViewById(rootView, id);
      if (goalView == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding, which checks the views inside it.
      GoalViewBinding binding_goalView = GoalViewBinding.bind(goalView);

      id = R.id.goalsSwipeToRefresh;
      SwipeRefreshLayout goalsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (goalsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.noGoalView;
      View noGoalView = ViewBindings.findChildViewById(rootView, id);
      if (noGoalView == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding, which checks the views inside it.
      NoGoalViewBinding binding_noGoalView = NoGoalViewBinding.bind(noGoalView);

      id = R.id.setNewGoalButton;
      Button setNewGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (setNewGoalButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both nested bindings are stored in place of their root views, so callers reach the pages'
      // inner views through them.
      return new GoalScreenBinding(rootView, goalOrNoGoal, binding_goalView, goalsSwipeToRefresh,
          binding_noGoalView, setNewGoalButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if goalsSwipeToRefresh is missing, the message ends with id/goalsSwipeToRefresh. A
    // missing view inside goalView would instead be reported earlier, by GoalViewBinding.bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
