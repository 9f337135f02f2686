/*
 * Gives typed access to the button and label of the snack_bar layout. inflate adds the layout's
 * views to the caller's parent and binds from that parent, which getRoot then returns. bind finds
 * the two views with findViewById and throws naming the first one absent, so an instance always
 * has both.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the label and button of snack_bar, merged into SnackBarView.
 */
public final class SnackBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as TextView, not Button, so any TextView subclass with this id binds.
   */
  @NonNull
  public final TextView snackBarButton;

  @NonNull
  public final TextView snackBarLabel;

  /**
   * Private; only bind creates instances, once both views are found.
   */
  private SnackBarBinding(@NonNull View rootView, @NonNull TextView snackBarButton,
      @NonNull TextView snackBarLabel) {
    this.rootView = rootView;
    this.snackBarButton = snackBarButton;
    this.snackBarLabel = snackBarLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.snack_bar, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static SnackBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.snackBarButton;
      // findViewById checks rootView itself first, then its descendants depth-first, and returns
      // the first view with this id.
      TextView snackBarButton = rootView.findViewById(id);
      if (snackBarButton == null) {
        break missingId;
      }

      id = R.id.snackBarLabel;
      TextView snackBarLabel = rootView.findViewById(id);
      if (snackBarLabel == null) {
        break missingId;
      }

      // The button is looked up before the label, so if both were absent the message would name
      // the button.
      return new SnackBarBinding(rootView, snackBarButton, snackBarLabel);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The prefix plus getResourceName of the failing id forms the whole message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
