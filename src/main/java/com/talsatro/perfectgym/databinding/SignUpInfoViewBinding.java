/*
 * Gives typed access to the book button, cancel button, name and status text of the
 * sign_up_info_view layout. inflate adds the layout's views to the caller's parent and binds from
 * that parent, which then serves as the root. bind uses findChildViewById for every view,
 * searching only below the root, and ends with an exception at the first id it cannot find. A
 * returned instance therefore always holds all four views.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one person's sign-up row; the layout is a merge inflated into SignUpInfoView.
 */
public final class SignUpInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Both buttons are typed Button, so each view with these ids must be a Button or a subclass.
   */
  @NonNull
  public final Button signUpInfoBookButton;

  @NonNull
  public final Button signUpInfoCancelButton;

  @NonNull
  public final TextView signUpInfoName;

  @NonNull
  public final TextView signUpInfoStatus;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private SignUpInfoViewBinding(@NonNull View rootView, @NonNull Button signUpInfoBookButton,
      @NonNull Button signUpInfoCancelButton, @NonNull TextView signUpInfoName,
      @NonNull TextView signUpInfoStatus) {
    this.rootView = rootView;
    this.signUpInfoBookButton = signUpInfoBookButton;
    this.signUpInfoCancelButton = signUpInfoCancelButton;
    this.signUpInfoName = signUpInfoName;
    this.signUpInfoStatus = signUpInfoStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent, which becomes the root: the layout is a merge and
   * has no root view of its own.
   */
  @NonNull
  public static SignUpInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the inflate call below, which attaches the views to parent and then binds from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sign_up_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SignUpInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.signUpInfoBookButton;
      // Searches rootView's children only; a rootView that is not a ViewGroup gives null here and
      // binding fails on the book button's id.
      Button signUpInfoBookButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpInfoBookButton == null) {
        break missingId;
      }

      id = R.id.signUpInfoCancelButton;
      Button signUpInfoCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpInfoCancelButton == null) {
        break missingId;
      }

      id = R.id.signUpInfoName;
      TextView signUpInfoName = ViewBindings.findChildViewById(rootView, id);
      if (signUpInfoName == null) {
        break missingId;
      }

      id = R.id.signUpInfoStatus;
      TextView signUpInfoStatus = ViewBindings.findChildViewById(rootView, id);
      if (signUpInfoStatus == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views, in the order book button, cancel
      // button, name, status.
      return new SignUpInfoViewBinding(rootView, signUpInfoBookButton, signUpInfoCancelButton, signUpInfoName, signUpInfoStatus);
    }
    // getResourceName turns the failing id into its full resource name and throws
    // Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
