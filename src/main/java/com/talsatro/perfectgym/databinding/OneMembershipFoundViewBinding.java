/*
 * Looks up the company logo, title, description and start-now button of one_membership_found_view
 * and holds them in one immutable object. inflate adds the layout's views to the parent it is
 * given and binds from that parent, so getRoot returns the caller's container. bind alone accepts
 * any hierarchy that holds the four ids. The first id not found stops bind with a
 * NullPointerException naming that resource.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one_membership_found_view, merged into OneMembershipFoundView.
 */
public final class OneMembershipFoundViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nothing here loads an image into this view; the caller sets its content.
   */
  @NonNull
  public final ImageView membershipFoundCompanyLogo;

  @NonNull
  public final TextView membershipFoundDescription;

  /**
   * No click listener is set here; the caller wires the button after binding.
   */
  @NonNull
  public final Button membershipFoundStartNowButton;

  @NonNull
  public final TextView membershipFoundTitle;

  private OneMembershipFoundViewBinding(@NonNull View rootView,
      @NonNull ImageView membershipFoundCompanyLogo, @NonNull TextView membershipFoundDescription,
      @NonNull Button membershipFoundStartNowButton, @NonNull TextView membershipFoundTitle) {
    this.rootView = rootView;
    this.membershipFoundCompanyLogo = membershipFoundCompanyLogo;
    this.membershipFoundDescription = membershipFoundDescription;
    this.membershipFoundStartNowButton = membershipFoundStartNowButton;
    this.membershipFoundTitle = membershipFoundTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OneMembershipFoundViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent is passed as root, so the two-argument inflate attaches the views to it.
    inflater.inflate(R.layout.one_membership_found_view, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static OneMembershipFoundViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.membershipFoundCompanyLogo;
      // findViewById matches rootView itself as well as any of its descendants.
      ImageView membershipFoundCompanyLogo = rootView.findViewById(id);
      if (membershipFoundCompanyLogo == null) {
        break missingId;
      }

      id = R.id.membershipFoundDescription;
      TextView membershipFoundDescription = rootView.findViewById(id);
      if (membershipFoundDescription == null) {
        break missingId;
      }

      id = R.id.membershipFoundStartNowButton;
      Button membershipFoundStartNowButton = rootView.findViewById(id);
      if (membershipFoundStartNowButton == null) {
        break missingId;
      }

      id = R.id.membershipFoundTitle;
      TextView membershipFoundTitle = rootView.findViewById(id);
      if (membershipFoundTitle == null) {
        break missingId;
      }

      // The constructor order matches the field order; the two TextViews could be swapped without
      // a compile error.
      return new OneMembershipFoundViewBinding(rootView, membershipFoundCompanyLogo,
          membershipFoundDescription, membershipFoundStartNowButton, membershipFoundTitle);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
