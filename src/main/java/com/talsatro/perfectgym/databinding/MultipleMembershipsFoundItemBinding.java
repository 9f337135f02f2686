/*
 * Binds one membership row whose root is a ConstraintLayout holding a logo and a name. Both
 * inflate overloads create a detached root from the layout, optionally add it to parent, and pass
 * that root to bind. bind finds the ImageView and then the TextView and returns a holder, or
 * throws naming the first id it could not find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of multiple_memberships_found_item, one membership row.
 */
public final class MultipleMembershipsFoundItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns it without a cast by the caller.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView membershipsItemLogo;

  @NonNull
  public final TextView membershipsItemName;

  /**
   * Private, so a row binding exists only after both child lookups succeed.
   */
  private MultipleMembershipsFoundItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView membershipsItemLogo, @NonNull TextView membershipsItemName) {
    this.rootView = rootView;
    this.membershipsItemLogo = membershipsItemLogo;
    this.membershipsItemName = membershipsItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes from the XML are not applied, and the row
   * stays unattached.
   */
  @NonNull
  public static MultipleMembershipsFoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleMembershipsFoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.multiple_memberships_found_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleMembershipsFoundItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.membershipsItemLogo;
      // findViewById also matches rootView itself, then its descendants in depth-first order.
      ImageView membershipsItemLogo = rootView.findViewById(id);
      if (membershipsItemLogo == null) {
        break missingId;
      }

      id = R.id.membershipsItemName;
      TextView membershipsItemName = rootView.findViewById(id);
      if (membershipsItemName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new MultipleMembershipsFoundItemBinding((ConstraintLayout) rootView,
          membershipsItemLogo, membershipsItemName);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with membershipsItemName missing, the logo was already found, id holds
    // R.id.membershipsItemName, and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
