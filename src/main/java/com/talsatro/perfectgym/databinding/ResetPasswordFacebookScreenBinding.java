/*
 * Gives typed access to the loader, e-mail field, resend button and toolbar of the
 * reset_password_facebook_screen layout. Callers either use inflate, which adds the layout's views
 * under a given parent and binds from that parent, or call bind on a view tree they already hold.
 * bind looks the views up in a fixed order and stops at the first one it cannot find, so any
 * instance that is returned has every field set.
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

import com.google.android.material.textfield.TextInputEditText;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of reset_password_facebook_screen, merged into ResetPasswordFacebookScreen, with a nested LoaderBinding for the
 * included loader.
 */
public final class ResetPasswordFacebookScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Binding for the included loader, built from the view with id loader rather than holding that
   * view directly.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextInputEditText resendPasswordEmail;

  @NonNull
  public final Button resendPasswordResendButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ResetPasswordFacebookScreenBinding(@NonNull View rootView, @NonNull LoaderBinding loader,
      @NonNull TextInputEditText resendPasswordEmail, @NonNull Button resendPasswordResendButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loader = loader;
    this.resendPasswordEmail = resendPasswordEmail;
    this.resendPasswordResendButton = resendPasswordResendButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordFacebookScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.reset_password_facebook_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ResetPasswordFacebookScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.loader;
      // findChildViewById searches only rootView's children, never rootView itself, and returns
      // null when rootView is not a ViewGroup.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Whatever LoaderBinding.bind requires of the loader view also becomes a requirement of this
      // binding.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.resendPasswordEmail;
      // Unlike the loader lookup, findViewById also checks rootView itself and returns the first
      // match in a depth-first walk, so a duplicate id earlier in the tree would be picked
      // instead.
      TextInputEditText resendPasswordEmail = rootView.findViewById(id);
      if (resendPasswordEmail == null) {
        break missingId;
      }

      id = R.id.resendPasswordResendButton;
      Button resendPasswordResendButton = rootView.findViewById(id);
      if (resendPasswordResendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ResetPasswordFacebookScreenBinding(rootView, binding_loader, resendPasswordEmail,
          resendPasswordResendButton, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException instead if id is not a known resource, so
    // that exception can replace this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
