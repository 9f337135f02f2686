/*
 * Inflates the rules tab layout into a container and binds its title, description and
 * swipe-refresh views. inflate adds the merged children straight to parent and binds on parent, so
 * getRoot is the caller's container. bind checks the three ids in the order of the fields, leaving
 * its labeled block at the first miss and throwing a NullPointerException that names that
 * resource.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the referral rules tab; the layout is a merge inflated into
 * ReferralsRuleView.
 */
public final class ReferralsRuleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView referralsRuleDescription;

  @NonNull
  public final SwipeRefreshLayout referralsRuleSwipeToRefresh;

  @NonNull
  public final TextView referralsRuleTitle;

  private ReferralsRuleViewBinding(@NonNull View rootView,
      @NonNull TextView referralsRuleDescription,
      @NonNull SwipeRefreshLayout referralsRuleSwipeToRefresh,
      @NonNull TextView referralsRuleTitle) {
    this.rootView = rootView;
    this.referralsRuleDescription = referralsRuleDescription;
    this.referralsRuleSwipeToRefresh = referralsRuleSwipeToRefresh;
    this.referralsRuleTitle = referralsRuleTitle;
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
  public static ReferralsRuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null at run time since the annotation alone does not, and the merged children need a
    // parent to land in.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.referrals_rule_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ReferralsRuleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookups use findChildViewById, which searches only the descendants of rootView, so a
    // match on rootView's own id is never returned; after inflate the ids sit on children of
    // parent, where the search finds them.
    missingId: {
      id = R.id.referralsRuleDescription;
      TextView referralsRuleDescription = ViewBindings.findChildViewById(rootView, id);
      if (referralsRuleDescription == null) {
        break missingId;
      }

      id = R.id.referralsRuleSwipeToRefresh;
      SwipeRefreshLayout referralsRuleSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (referralsRuleSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.referralsRuleTitle;
      TextView referralsRuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (referralsRuleTitle == null) {
        break missingId;
      }

      // Only reached once all three views are non-null, so the holder never carries a missing
      // view.
      return new ReferralsRuleViewBinding(rootView, referralsRuleDescription,
          referralsRuleSwipeToRefresh, referralsRuleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
