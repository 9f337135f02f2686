/*
 * Binds password_screen, a layout inflated straight into a caller-supplied parent. It exposes the
 * login controls, text inputs, reset link and toolbar, plus a LoaderBinding for the included
 * loader. inflate attaches the layout to parent and bind searches from that parent, so getRoot
 * returns the parent. bind checks the views in a fixed order, loader first, and stops at the first
 * one missing. It then throws an exception naming that view.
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
 * Holds the views of password_screen, merged into PasswordScreen, with a nested LoaderBinding for
 * the included loader.
 */
public final class PasswordScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The loader's own binding, built from the view with id loader found beneath this root.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputEditText passwordEmailInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView resetPasswordButton;

  @NonNull
  public final Toolbar toolbar;

  private PasswordScreenBinding(@NonNull View rootView, @NonNull LoaderBinding loader,
      @NonNull Button loginButton, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputEditText passwordEmailInput, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView resetPasswordButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loader = loader;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.passwordEmailInput = passwordEmailInput;
    this.passwordLayout = passwordLayout;
    this.resetPasswordButton = resetPasswordButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.password_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static PasswordScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.loader;
      // Unlike the other lookups, this one goes through ViewBindings.findChildViewById, which
      // searches rootView's children rather than rootView itself.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Whatever LoaderBinding.bind throws propagates unchanged, before any of the remaining views
      // are checked.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      // id is reassigned before every lookup, so after a break it still holds the failed one. For
      // example, a missing passwordLayout leaves id equal to R.id.passwordLayout, and the message
      // names that view.
      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordEmailInput;
      TextInputEditText passwordEmailInput = rootView.findViewById(id);
      if (passwordEmailInput == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      TextView resetPasswordButton = rootView.findViewById(id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // The toolbar is checked last. If it alone is missing, every earlier view was found, yet no
      // binding is returned.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new PasswordScreenBinding(rootView, binding_loader, loginButton, passwordEditText,
          passwordEmailInput, passwordLayout, resetPasswordButton, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports a single id, the first missing one in lookup order, even when several
    // views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
