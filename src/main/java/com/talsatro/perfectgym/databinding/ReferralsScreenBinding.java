/*
 * Inflates the referrals screen into a container and binds six required views: a toolbar, tab
 * strip, send button, a OneOfLayout and the two tab views typed as their own custom view classes.
 * inflate appends the merged children to parent and binds on parent, so getRoot is the caller's
 * container. bind looks the ids up in field order and throws a NullPointerException naming the
 * first missing resource. Because the tab fields are typed as ReferralsPrizesView and
 * ReferralsRuleView, the views under those ids must be of those classes, or the assignment fails
 * with a ClassCastException.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.profile.referrals.tab.ReferralsPrizesView;
import com.talsatro.perfectgym.profile.referrals.tab.ReferralsRuleView;
import com.talsatro.perfectgym.widget.OneOfLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the referrals screen; the OneOfLayout children are in tab order. The layout
 * is a merge inflated into ReferralsScreen.
 */
public final class ReferralsScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OneOfLayout oneOfLayout;

  @NonNull
  public final ReferralsPrizesView referralsPrizesView;

  @NonNull
  public final ReferralsRuleView referralsRuleView;

  @NonNull
  public final Button referralsSendButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private ReferralsScreenBinding(@NonNull View rootView, @NonNull OneOfLayout oneOfLayout,
      @NonNull ReferralsPrizesView referralsPrizesView,
      @NonNull ReferralsRuleView referralsRuleView, @NonNull Button referralsSendButton,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.oneOfLayout = oneOfLayout;
    this.referralsPrizesView = referralsPrizesView;
    this.referralsRuleView = referralsRuleView;
    this.referralsSendButton = referralsSendButton;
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
  public static ReferralsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at run time; the merged layout has no root and needs one to hold its
    // children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Each call appends a further set of children to parent, so inflating twice into one container
    // leaves duplicate ids.
    inflater.inflate(R.layout.referrals_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ReferralsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Searching goes through the descendants of rootView in child order, so any view already in
    // parent with id toolbar or tabLayout would be bound in place of the inflated one.
    missingId: {
      id = R.id.oneOfLayout;
      OneOfLayout oneOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneOfLayout == null) {
        break missingId;
      }

      id = R.id.referralsPrizesView;
      ReferralsPrizesView referralsPrizesView = ViewBindings.findChildViewById(rootView, id);
      if (referralsPrizesView == null) {
        break missingId;
      }

      id = R.id.referralsRuleView;
      ReferralsRuleView referralsRuleView = ViewBindings.findChildViewById(rootView, id);
      if (referralsRuleView == null) {
        break missingId;
      }

      id = R.id.referralsSendButton;
      Button referralsSendButton = ViewBindings.findChildViewById(rootView, id);
      if (referralsSendButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All six lookups succeeded here; the holder keeps these references for the life of the
      // binding.
      return new ReferralsScreenBinding(rootView, oneOfLayout, referralsPrizesView,
          referralsRuleView, referralsSendButton, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
