/*
 * Binds three buttons and three text views from a merge layout whose children are added straight
 * into a host ViewGroup. inflate attaches them to parent and hands parent to bind, so the
 * binding's root is the caller's view. bind looks up the six ids in a fixed order with
 * findViewById, stops at the first one missing and throws naming it. On success every field is
 * non-null and never reassigned.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of membership_not_found_view, merged into MembershipNotFoundView.
 */
public final class MembershipNotFoundViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button membershipNotFoundCheckWhyButton;

  @NonNull
  public final Button membershipNotFoundDiscoverAsGuestButton;

  @NonNull
  public final TextView membershipNotFoundEmail;

  @NonNull
  public final TextView membershipNotFoundOr;

  @NonNull
  public final TextView membershipNotFoundTitle;

  @NonNull
  public final Button membershipNotFoundTryWithDifferentEmailButton;

  /**
   * Private; bind is the only caller, and it passes views that have all been found.
   */
  private MembershipNotFoundViewBinding(@NonNull View rootView,
      @NonNull Button membershipNotFoundCheckWhyButton,
      @NonNull Button membershipNotFoundDiscoverAsGuestButton,
      @NonNull TextView membershipNotFoundEmail, @NonNull TextView membershipNotFoundOr,
      @NonNull TextView membershipNotFoundTitle,
      @NonNull Button membershipNotFoundTryWithDifferentEmailButton) {
    this.rootView = rootView;
    this.membershipNotFoundCheckWhyButton = membershipNotFoundCheckWhyButton;
    this.membershipNotFoundDiscoverAsGuestButton = membershipNotFoundDiscoverAsGuestButton;
    this.membershipNotFoundEmail = membershipNotFoundEmail;
    this.membershipNotFoundOr = membershipNotFoundOr;
    this.membershipNotFoundTitle = membershipNotFoundTitle;
    this.membershipNotFoundTryWithDifferentEmailButton = membershipNotFoundTryWithDifferentEmailButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every call inflates a fresh copy into parent, so calling it twice on the same parent leaves
   * two sets of views there, while bind returns the first matches found.
   */
  @NonNull
  public static MembershipNotFoundViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.membership_not_found_view, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static MembershipNotFoundViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.membershipNotFoundCheckWhyButton;
      // findViewById checks rootView itself before its descendants.
      Button membershipNotFoundCheckWhyButton = rootView.findViewById(id);
      if (membershipNotFoundCheckWhyButton == null) {
        break missingId;
      }

      id = R.id.membershipNotFoundDiscoverAsGuestButton;
      Button membershipNotFoundDiscoverAsGuestButton = rootView.findViewById(id);
      if (membershipNotFoundDiscoverAsGuestButton == null) {
        break missingId;
      }

      id = R.id.membershipNotFoundEmail;
      TextView membershipNotFoundEmail = rootView.findViewById(id);
      if (membershipNotFoundEmail == null) {
        break missingId;
      }

      id = R.id.membershipNotFoundOr;
      TextView membershipNotFoundOr = rootView.findViewById(id);
      if (membershipNotFoundOr == null) {
        break missingId;
      }

      id = R.id.membershipNotFoundTitle;
      TextView membershipNotFoundTitle = rootView.findViewById(id);
      if (membershipNotFoundTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all six ids were present.
      id = R.id.membershipNotFoundTryWithDifferentEmailButton;
      Button membershipNotFoundTryWithDifferentEmailButton = rootView.findViewById(id);
      if (membershipNotFoundTryWithDifferentEmailButton == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; the three Button parameters
      // share a type, so swapping two of them would still compile.
      return new MembershipNotFoundViewBinding(rootView, membershipNotFoundCheckWhyButton,
          membershipNotFoundDiscoverAsGuestButton, membershipNotFoundEmail, membershipNotFoundOr,
          membershipNotFoundTitle, membershipNotFoundTryWithDifferentEmailButton);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if membershipNotFoundOr is absent, four lookups have run and id is
    // R.id.membershipNotFoundOr. The message ends with that id's full resource name, and the title
    // and the last button are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
