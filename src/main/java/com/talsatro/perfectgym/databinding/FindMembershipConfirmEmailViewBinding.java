/*
 * Binds the continue button, four text views and the included loader that
 * find_membership_confirm_email_view adds to a parent container. inflate attaches the layout's
 * children to parent and binds parent, so the container is the root. bind finds the five direct
 * views with findViewById, which also tests the root itself, and finds the loader with
 * findChildViewById, which looks only below the root's children. A missing view at any step stops
 * the search and raises a NullPointerException naming it.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of find_membership_confirm_email_view, merged into
 * FindMembershipConfirmEmailScreen, with a nested LoaderBinding for the included loader.
 */
public final class FindMembershipConfirmEmailViewBinding implements ViewBinding {
  /**
   * The container the views were inflated into, returned unchanged by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button confirmEmailContinue;

  @NonNull
  public final TextView confirmEmailLinkResendTitle;

  @NonNull
  public final TextView confirmEmailOpenEmail;

  @NonNull
  public final TextView confirmEmailSkip;

  @NonNull
  public final TextView confirmEmailText;

  /**
   * Holds the nested binding of the included loader, not the loader view itself.
   */
  @NonNull
  public final LoaderBinding loader;

  private FindMembershipConfirmEmailViewBinding(@NonNull View rootView,
      @NonNull Button confirmEmailContinue, @NonNull TextView confirmEmailLinkResendTitle,
      @NonNull TextView confirmEmailOpenEmail, @NonNull TextView confirmEmailSkip,
      @NonNull TextView confirmEmailText, @NonNull LoaderBinding loader) {
    this.rootView = rootView;
    this.confirmEmailContinue = confirmEmailContinue;
    this.confirmEmailLinkResendTitle = confirmEmailLinkResendTitle;
    this.confirmEmailOpenEmail = confirmEmailOpenEmail;
    this.confirmEmailSkip = confirmEmailSkip;
    this.confirmEmailText = confirmEmailText;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMembershipConfirmEmailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater returns parent because the views are attached, so its return value is not
    // needed.
    inflater.inflate(R.layout.find_membership_confirm_email_view, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static FindMembershipConfirmEmailViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.confirmEmailContinue;
      // The assignment casts to Button, so a view with this id of another type throws
      // ClassCastException rather than a missing-view error.
      Button confirmEmailContinue = rootView.findViewById(id);
      if (confirmEmailContinue == null) {
        break missingId;
      }

      id = R.id.confirmEmailLinkResendTitle;
      TextView confirmEmailLinkResendTitle = rootView.findViewById(id);
      if (confirmEmailLinkResendTitle == null) {
        break missingId;
      }

      id = R.id.confirmEmailOpenEmail;
      TextView confirmEmailOpenEmail = rootView.findViewById(id);
      if (confirmEmailOpenEmail == null) {
        break missingId;
      }

      id = R.id.confirmEmailSkip;
      TextView confirmEmailSkip = rootView.findViewById(id);
      if (confirmEmailSkip == null) {
        break missingId;
      }

      id = R.id.confirmEmailText;
      TextView confirmEmailText = rootView.findViewById(id);
      if (confirmEmailText == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.loader;
      // The id is checked before LoaderBinding.bind runs, so an absent loader is reported by this
      // method with the loader id.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      // All six references are known to be non-null here, matching the constructor's annotations.
      return new FindMembershipConfirmEmailViewBinding(rootView, confirmEmailContinue,
          confirmEmailLinkResendTitle, confirmEmailOpenEmail, confirmEmailSkip, confirmEmailText,
          binding_loader);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
