/*
 * Binds the email field and its layout, the login button, the toolbar and the included loader that
 * email_screen adds to a parent container. inflate attaches the layout's children to parent and
 * binds from parent, so that container becomes the root. bind checks each view in a fixed order
 * and stops at the first missing one.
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
import com.google.android.material.textfield.TextInputLayout;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of email_screen, merged into EmailScreen, with a nested LoaderBinding for the
 * included loader.
 */
public final class EmailScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Toolbar toolbar;

  private EmailScreenBinding(@NonNull View rootView, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout, @NonNull LoaderBinding loader, @NonNull Button loginButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.loader = loader;
    this.loginButton = loginButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent and
    // returns parent. The result is therefore ignored and parent is bound directly.
    inflater.inflate(R.layout.email_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static EmailScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emailEditText;
      // findViewById also tests rootView itself, unlike the findChildViewById call used for the
      // loader below. The assignment throws ClassCastException if the match is not a
      // TextInputEditText.
      TextInputEditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Anything LoaderBinding.bind throws is not caught here, so it propagates out of this bind.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The loader argument is the nested binding, not the view found above.
      return new EmailScreenBinding(rootView, emailEditText, emailLayout, binding_loader, loginButton, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
