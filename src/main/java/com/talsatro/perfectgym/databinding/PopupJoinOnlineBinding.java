/*
 * Wraps the inflated join-online popup layout in an object whose fields give typed access to its
 * two buttons and two text views. Callers either use inflate, which inflates the layout detached
 * and hands the root to bind, or call bind on an existing view. bind resolves every required id
 * and then either builds the binding or throws, so a returned instance never has a null field.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of popup_join_online, the body of the join-online dialog of the login screen.
 */
public final class PopupJoinOnlineBinding implements ViewBinding {
  /**
   * The LinearLayout cast in bind makes this the layout root itself, and getRoot hands it back so
   * a caller can place it in a dialog or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button popupJoinCancelButton;

  @NonNull
  public final Button popupJoinConfirmButton;

  @NonNull
  public final TextView popupJoinOnlineDescription;

  @NonNull
  public final TextView popupJoinOnlineTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private PopupJoinOnlineBinding(@NonNull LinearLayout rootView, @NonNull Button popupJoinCancelButton, @NonNull Button popupJoinConfirmButton, @NonNull TextView popupJoinOnlineDescription, @NonNull TextView popupJoinOnlineTitle) {
    this.rootView = rootView;
    this.popupJoinCancelButton = popupJoinCancelButton;
    this.popupJoinConfirmButton = popupJoinConfirmButton;
    this.popupJoinOnlineDescription = popupJoinOnlineDescription;
    this.popupJoinOnlineTitle = popupJoinOnlineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupJoinOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container params and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupJoinOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_join_online, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupJoinOnlineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, and only
    // the return at its end leaves the method normally.
    missingId: {
      id = R.id.popupJoinCancelButton;
      // Unlike the other bindings, this lookup uses findViewById, which checks rootView itself as
      // well as its descendants.
      Button popupJoinCancelButton = rootView.findViewById(id);
      if (popupJoinCancelButton == null) {
        break missingId;
      }

      id = R.id.popupJoinConfirmButton;
      Button popupJoinConfirmButton = rootView.findViewById(id);
      if (popupJoinConfirmButton == null) {
        break missingId;
      }

      id = R.id.popupJoinOnlineDescription;
      TextView popupJoinOnlineDescription = rootView.findViewById(id);
      if (popupJoinOnlineDescription == null) {
        break missingId;
      }

      id = R.id.popupJoinOnlineTitle;
      TextView popupJoinOnlineTitle = rootView.findViewById(id);
      if (popupJoinOnlineTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a LinearLayout, even when every id
      // was found inside it.
      return new PopupJoinOnlineBinding((LinearLayout) rootView, popupJoinCancelButton, popupJoinConfirmButton, popupJoinOnlineDescription, popupJoinOnlineTitle);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking popupJoinOnlineTitle passes the first three lookups and breaks on
    // the fourth with id still set to that id, so the message ends with its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
