/*
 * Gives typed access to the loader, open-mail button, resend link and toolbar of the
 * reset_password_success_screen layout. inflate adds the layout's views to the caller's parent and
 * binds from that parent, which is what getRoot later returns. bind looks the four views up in a
 * fixed order; the first one it cannot find ends binding with an exception naming it, so callers
 * never see a partly filled instance.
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
 * Holds the views of reset_password_success_screen, merged into ResetPasswordSuccessScreen, with a
 * nested LoaderBinding for the included loader.
 */
public final class ResetPasswordSuccessScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoaderBinding loader;

  /**
   * Typed as Button, so the view with this id must be a Button or a subclass, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final Button resetPasswordSuccessOpenMailApp;

  /**
   * Only the TextView API is needed here, so any TextView subclass with this id binds.
   */
  @NonNull
  public final TextView resetPasswordSuccessResendLink;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the one way in and guarantees every argument is non-null.
   */
  private ResetPasswordSuccessScreenBinding(@NonNull View rootView, @NonNull LoaderBinding loader,
      @NonNull Button resetPasswordSuccessOpenMailApp,
      @NonNull TextView resetPasswordSuccessResendLink, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loader = loader;
    this.resetPasswordSuccessOpenMailApp = resetPasswordSuccessOpenMailApp;
    this.resetPasswordSuccessResendLink = resetPasswordSuccessResendLink;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordSuccessScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.reset_password_success_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ResetPasswordSuccessScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.loader;
      // Only children of rootView are searched; a rootView that is not a ViewGroup makes this null
      // and bind fails on the loader id.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.resetPasswordSuccessOpenMailApp;
      // findViewById also matches rootView itself and returns the first depth-first match.
      Button resetPasswordSuccessOpenMailApp = rootView.findViewById(id);
      if (resetPasswordSuccessOpenMailApp == null) {
        break missingId;
      }

      id = R.id.resetPasswordSuccessResendLink;
      TextView resetPasswordSuccessResendLink = rootView.findViewById(id);
      if (resetPasswordSuccessResendLink == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // For example, if the resend link were absent, id would hold
      // R.id.resetPasswordSuccessResendLink when the break ran and the toolbar would never be
      // searched.
      return new ResetPasswordSuccessScreenBinding(rootView, binding_loader,
          resetPasswordSuccessOpenMailApp, resetPasswordSuccessResendLink, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName can throw Resources.NotFoundException for an unknown id, which would surface
    // instead of this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
