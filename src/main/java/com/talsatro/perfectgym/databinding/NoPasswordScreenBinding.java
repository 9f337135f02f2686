/*
 * Looks up the loader, email text, send-link button and toolbar of the no_password_screen layout
 * and keeps them in one immutable holder. inflate adds the layout's views to the given parent and
 * then passes that parent to bind. A caller can also pass an already built hierarchy to bind
 * directly. bind checks each view in a fixed order and stops at the first one missing, so a
 * binding is only ever built with all four views present.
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

import com.talsatro.perfectgym.R;

/**
 * Holds the views of no_password_screen, merged into NoPasswordScreen, with a nested LoaderBinding
 * for the included loader.
 */
public final class NoPasswordScreenBinding implements ViewBinding {
  /**
   * The view the lookups were made from; when the binding comes from inflate, this is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Wraps the included loader view, so the loader's own children are reached through this nested
   * binding rather than through fields here.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView noPasswordEmail;

  @NonNull
  public final Button noPasswordSendLinkButton;

  @NonNull
  public final Toolbar toolbar;

  private NoPasswordScreenBinding(@NonNull View rootView, @NonNull LoaderBinding loader,
      @NonNull TextView noPasswordEmail, @NonNull Button noPasswordSendLinkButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loader = loader;
    this.noPasswordEmail = noPasswordEmail;
    this.noPasswordSendLinkButton = noPasswordSendLinkButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      // The check runs at runtime because @NonNull is only an annotation and does not stop a null
      // argument.
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to it, so
    // nothing needs to be added afterwards.
    inflater.inflate(R.layout.no_password_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static NoPasswordScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.loader;
      // findChildViewById searches the children of rootView and their descendants but never
      // rootView itself, and gives null when rootView is not a ViewGroup.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.noPasswordEmail;
      // The generic result is cast on assignment, so a view with this id but of another type
      // throws ClassCastException instead of giving null.
      TextView noPasswordEmail = rootView.findViewById(id);
      if (noPasswordEmail == null) {
        break missingId;
      }

      id = R.id.noPasswordSendLinkButton;
      Button noPasswordSendLinkButton = rootView.findViewById(id);
      if (noPasswordSendLinkButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All lookups succeeded; the fields are final, so the binding keeps exactly these views for
      // its lifetime.
      return new NoPasswordScreenBinding(rootView, binding_loader, noPasswordEmail,
          noPasswordSendLinkButton, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
