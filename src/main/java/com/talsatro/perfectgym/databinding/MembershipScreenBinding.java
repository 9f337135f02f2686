/*
 * Binds the membership screen from a merge layout added to a parent ViewGroup: five custom views
 * plus a LoaderBinding built from the included loader. inflate attaches the layout's children to
 * parent and calls bind on that parent. bind looks up each id in a fixed order. For the loader, it
 * binds the included view as a nested binding before moving on, so a failure inside the loader
 * surfaces as that binding's own exception. The first missing view ends the search with an
 * exception naming it.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.membership.views.ConfirmAccountView;
import com.talsatro.perfectgym.membership.views.MembershipNotFoundView;
import com.talsatro.perfectgym.membership.views.MultipleMembershipsFoundView;
import com.talsatro.perfectgym.membership.views.OneMembershipFoundView;
import com.talsatro.perfectgym.widget.OneOfLayout;

/**
 * Holds the views of membership_screen, merged into MembershipScreen: one OneOfLayout whose
 * children are tagged with the membership stages, and a nested LoaderBinding for the loader.
 */
public final class MembershipScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConfirmAccountView emailNotConfirmedView;

  /**
   * This is a nested binding rather than a view; its getRoot is the included FrameLayout, and its
   * roundLoader is the progress bar.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final OneMembershipFoundView membershipFoundView;

  @NonNull
  public final MembershipNotFoundView membershipNotFoundView;

  @NonNull
  public final MultipleMembershipsFoundView multipleMembershipsFoundView;

  @NonNull
  public final OneOfLayout oneOfLayout;

  /**
   * Private; only bind constructs it, after all lookups and the nested loader bind have succeeded.
   */
  private MembershipScreenBinding(@NonNull View rootView,
      @NonNull ConfirmAccountView emailNotConfirmedView, @NonNull LoaderBinding loader,
      @NonNull OneMembershipFoundView membershipFoundView,
      @NonNull MembershipNotFoundView membershipNotFoundView,
      @NonNull MultipleMembershipsFoundView multipleMembershipsFoundView,
      @NonNull OneOfLayout oneOfLayout) {
    this.rootView = rootView;
    this.emailNotConfirmedView = emailNotConfirmedView;
    this.loader = loader;
    this.membershipFoundView = membershipFoundView;
    this.membershipNotFoundView = membershipNotFoundView;
    this.multipleMembershipsFoundView = multipleMembershipsFoundView;
    this.oneOfLayout = oneOfLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With parent as the root, the two-argument inflate attaches, which the merge layout needs.
    inflater.inflate(R.layout.membership_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static MembershipScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emailNotConfirmedView;
      ConfirmAccountView emailNotConfirmedView = rootView.findViewById(id);
      if (emailNotConfirmedView == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.loader;
      // findChildViewById skips rootView itself and searches only its children.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Throws ClassCastException if the include is not a FrameLayout, or NullPointerException
      // naming roundLoader if the progress bar is missing; either way, the remaining lookups below
      // never run.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.membershipFoundView;
      OneMembershipFoundView membershipFoundView = rootView.findViewById(id);
      if (membershipFoundView == null) {
        break missingId;
      }

      id = R.id.membershipNotFoundView;
      MembershipNotFoundView membershipNotFoundView = rootView.findViewById(id);
      if (membershipNotFoundView == null) {
        break missingId;
      }

      id = R.id.multipleMembershipsFoundView;
      MultipleMembershipsFoundView multipleMembershipsFoundView = rootView.findViewById(id);
      if (multipleMembershipsFoundView == null) {
        break missingId;
      }

      id = R.id.oneOfLayout;
      OneOfLayout oneOfLayout = rootView.findViewById(id);
      if (oneOfLayout == null) {
        break missingId;
      }

      return new MembershipScreenBinding(rootView, emailNotConfirmedView, binding_loader,
          membershipFoundView, membershipNotFoundView, multipleMembershipsFoundView, oneOfLayout);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if multipleMembershipsFoundView is absent, the loader has already been bound, id is
    // R.id.multipleMembershipsFoundView, and oneOfLayout is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
