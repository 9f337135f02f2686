/*
 * Inflates the registration form into a container and binds its twelve parts: four text input
 * layouts each with its edit text, the register button, the terms text, the toolbar and the
 * included loader, which gets its own LoaderBinding. inflate appends the merged children to parent
 * and binds on parent, so getRoot returns the caller's container. bind looks ids up in field order
 * and throws a NullPointerException naming the first one missing. Unlike the other bindings here,
 * most lookups call findViewById on rootView, which can also match rootView itself, while the
 * loader goes through ViewBindings.findChildViewById.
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
 * Holds the views of registration_screen, merged into RegistrationScreen, with a nested
 * LoaderBinding for the included loader.
 */
public final class RegistrationScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView termsView;

  @NonNull
  public final Toolbar toolbar;

  private RegistrationScreenBinding(@NonNull View rootView,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText firstNameEditText, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextInputEditText lastNameEditText, @NonNull TextInputLayout lastNameLayout,
      @NonNull LoaderBinding loader, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordLayout, @NonNull Button registerButton,
      @NonNull TextView termsView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameLayout = firstNameLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLayout = lastNameLayout;
    this.loader = loader;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.registerButton = registerButton;
    this.termsView = termsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without an attach flag, a non-null parent means the children are attached; a second call
    // adds a second form, and the lookups would return the first copy they meet.
    inflater.inflate(R.layout.registration_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static RegistrationScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findViewById walks the tree from rootView depth-first and returns the first match, so if
    // parent already held a view with one of these ids, such as toolbar, that one is bound.
    missingId: {
      id = R.id.emailEditText;
      // The first lookup; id is overwritten before each later lookup, so the code after the block
      // always sees the last one tried.
      TextInputEditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      TextInputEditText firstNameEditText = rootView.findViewById(id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = rootView.findViewById(id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      TextInputEditText lastNameEditText = rootView.findViewById(id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = rootView.findViewById(id);
      if (lastNameLayout == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.loader;
      // findChildViewById skips rootView itself and looks at its descendants; the view returned
      // here is the root of the included layout.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, so it exists before the
      // remaining lookups, and is discarded with everything else if a later one fails.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.termsView;
      TextView termsView = rootView.findViewById(id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar comes last; with findViewById it can match any view with that id under
      // rootView, including one outside the merged form.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the nested LoaderBinding rather than the raw view, so callers reach the loader's
      // views through the loader field.
      return new RegistrationScreenBinding(rootView, emailEditText, emailLayout, firstNameEditText,
          firstNameLayout, lastNameEditText, lastNameLayout, binding_loader, passwordEditText,
          passwordLayout, registerButton, termsView, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
