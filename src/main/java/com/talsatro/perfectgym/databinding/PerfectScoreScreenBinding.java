/*
 * Binds perfect_score_screen, which inflate merges into a caller-supplied parent before binding
 * from that parent. The binding exposes the screen's toolbar, tabs, refresh container, awards
 * button and a OneOfLayout, along with the PerfectScoreLevelsView and PerfectScoreYourPointsView
 * tab views. bind looks up seven views in a fixed order, all through
 * ViewBindings.findChildViewById. The first one absent ends the search with a NullPointerException
 * naming it. Each result is assigned to its declared type, so a view that has the right id but a
 * different class fails with ClassCastException.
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
import com.talsatro.perfectgym.profile.perfectscore.tab.PerfectScoreLevelsView;
import com.talsatro.perfectgym.profile.perfectscore.tab.PerfectScoreYourPointsView;
import com.talsatro.perfectgym.widget.OneOfLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the perfect score screen; the OneOfLayout children are in tab order. The
 * layout is a merge inflated into PerfectScoreScreen.
 */
public final class PerfectScoreScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button checkAwardsBtn;

  /**
   * The OneOfLayout found under the root, present whenever the binding exists.
   */
  @NonNull
  public final OneOfLayout oneOfLayout;

  /**
   * Typed as the app's own view class, so the view with this id must be that class.
   */
  @NonNull
  public final PerfectScoreLevelsView perfectScoreLevelsView;

  /**
   * Same rule as perfectScoreLevelsView: both the id and the class must match.
   */
  @NonNull
  public final PerfectScoreYourPointsView perfectScoreYourPointsView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private PerfectScoreScreenBinding(@NonNull View rootView, @NonNull Button checkAwardsBtn,
      @NonNull OneOfLayout oneOfLayout, @NonNull PerfectScoreLevelsView perfectScoreLevelsView,
      @NonNull PerfectScoreYourPointsView perfectScoreYourPointsView,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkAwardsBtn = checkAwardsBtn;
    this.oneOfLayout = oneOfLayout;
    this.perfectScoreLevelsView = perfectScoreLevelsView;
    this.perfectScoreYourPointsView = perfectScoreYourPointsView;
    this.swipeToRefresh = swipeToRefresh;
    this.tabLayout = tabLayout;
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
  public static PerfectScoreScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, hence the explicit check before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes LayoutInflater.inflate attach the views to parent at once.
    inflater.inflate(R.layout.perfect_score_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static PerfectScoreScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run from checkAwardsBtn through to toolbar, and only the first missing one is
      // reported.
      id = R.id.checkAwardsBtn;
      Button checkAwardsBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkAwardsBtn == null) {
        break missingId;
      }

      id = R.id.oneOfLayout;
      OneOfLayout oneOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneOfLayout == null) {
        break missingId;
      }

      id = R.id.perfectScoreLevelsView;
      // The generic lookup returns the view as the requested type, so a mismatched class throws on
      // this assignment rather than returning null.
      PerfectScoreLevelsView perfectScoreLevelsView = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelsView == null) {
        break missingId;
      }

      id = R.id.perfectScoreYourPointsView;
      PerfectScoreYourPointsView perfectScoreYourPointsView = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreYourPointsView == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The toolbar is the last check; only after it succeeds is the binding constructed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PerfectScoreScreenBinding(rootView, checkAwardsBtn, oneOfLayout,
          perfectScoreLevelsView, perfectScoreYourPointsView, swipeToRefresh, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
