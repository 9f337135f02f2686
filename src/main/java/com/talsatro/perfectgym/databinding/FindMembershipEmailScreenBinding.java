/*
 * Binds the email lookup form's views to typed fields: an email field and its input layout, a
 * description, a company name label, a toolbar, a submit button and an included loader. The form
 * can be inflated into a given parent or found in an existing hierarchy, and both paths end in
 * bind. bind looks up every view in a fixed order and throws on the first one that is missing, so
 * a returned binding never has a null field. The loader is handed to LoaderBinding.bind, so that
 * binding's own checks run inside this one's.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of find_membership_email_screen, merged into the vertical
 * FindMembershipEmailScreen, with a nested LoaderBinding for the included loader.
 */
public final class FindMembershipEmailScreenBinding implements ViewBinding {
  /**
   * After inflate this is the parent that received the views; after bind it is whatever view was
   * passed in. getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView findMembershipEmailDescription;

  @NonNull
  public final Button findMembershipFindMembershipButton;

  /**
   * A nested binding rather than a view, built from the included layout's root so its inner views
   * are reached through this field.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView selectedCompanyName;

  @NonNull
  public final Toolbar toolbar;

  private FindMembershipEmailScreenBinding(@NonNull View rootView,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout,
      @NonNull TextView findMembershipEmailDescription,
      @NonNull Button findMembershipFindMembershipButton, @NonNull LoaderBinding loader,
      @NonNull TextView selectedCompanyName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.findMembershipEmailDescription = findMembershipEmailDescription;
    this.findMembershipFindMembershipButton = findMembershipFindMembershipButton;
    this.loader = loader;
    this.selectedCompanyName = selectedCompanyName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMembershipEmailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      // @NonNull is not enforced at run time, so a Java caller passing null gets this exception,
      // carrying the parameter name, before any inflation starts.
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to parent
    // directly.
    inflater.inflate(R.layout.find_membership_email_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static FindMembershipEmailScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return below, and id then still holds the id of
    // the lookup that failed. Lookups stop at the first miss, so only one missing view is reported
    // even if several are absent.
    missingId: {
      id = R.id.emailEditText;
      TextInputEditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.findMembershipEmailDescription;
      TextView findMembershipEmailDescription = rootView.findViewById(id);
      if (findMembershipEmailDescription == null) {
        break missingId;
      }

      id = R.id.findMembershipFindMembershipButton;
      Button findMembershipFindMembershipButton = rootView.findViewById(id);
      if (findMembershipFindMembershipButton == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.loader;
      // Unlike the other lookups, this one searches only rootView's children and their
      // descendants, never rootView itself.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any failure raised by LoaderBinding.bind
      // surfaces before selectedCompanyName and toolbar are checked.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.selectedCompanyName;
      TextView selectedCompanyName = rootView.findViewById(id);
      if (selectedCompanyName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FindMembershipEmailScreenBinding(rootView, emailEditText, emailLayout,
          findMembershipEmailDescription, findMembershipFindMembershipButton, binding_loader,
          selectedCompanyName, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if emailLayout is absent, id is R.id.emailLayout here, and the message ends with
    // that id's full resource name, of the form package:id/emailLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
