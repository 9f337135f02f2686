/*
 * Binds the views of the welcome_screen layout after they have been inflated into a parent.
 * inflate attaches the layout to that parent and binds through it, so the parent is the binding's
 * root. bind requires the name view, both buttons and the progress bar, and throws an exception
 * naming the first one it can't find. crashButton is looked up but never required, so callers must
 * check it for null before use.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of welcome_screen, merged into WelcomeScreen. crashButton is not in this
 * layout, so it is null.
 */
public final class WelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null whenever the bound tree has no view with this id; bind guarantees that every other view
   * field is non-null.
   */
  @Nullable
  public final Button crashButton;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ProgressBar welcomeProgressBar;

  private WelcomeScreenBinding(@NonNull View rootView, @Nullable Button crashButton, @NonNull TextView nameView, @NonNull Button registerButton, @NonNull Button signInButton, @NonNull ProgressBar welcomeProgressBar) {
    this.rootView = rootView;
    this.crashButton = crashButton;
    this.nameView = nameView;
    this.registerButton = registerButton;
    this.signInButton = signInButton;
    this.welcomeProgressBar = welcomeProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent; bind(parent) below would find none of them otherwise.
    inflater.inflate(R.layout.welcome_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static WelcomeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // crashButton is only in some variants of the layout, so it may be null.
      Button crashButton = rootView.findViewById(R.id.crashButton);

      id = R.id.nameView;
      // View.findViewById also matches rootView itself, not only its descendants.
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.welcomeProgressBar;
      ProgressBar welcomeProgressBar = rootView.findViewById(id);
      if (welcomeProgressBar == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are missing: nameView,
      // registerButton, signInButton, then welcomeProgressBar.
      return new WelcomeScreenBinding(rootView, crashButton, nameView, registerButton, signInButton, welcomeProgressBar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
