/*
 * Wraps an inflated find_membership_company_item view whose root is a ConstraintLayout and exposes
 * its logo image and name text. inflate builds the row, attaches it only when asked, and hands it
 * to bind. bind finds the two views and casts the root.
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
 * Holds the views of find_membership_company_item, one company row of the companies list.
 */
public final class FindMembershipCompanyItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  private FindMembershipCompanyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView companyLogo, @NonNull TextView companyName) {
    this.rootView = rootView;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMembershipCompanyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root layout attributes yield no layout params at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMembershipCompanyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.find_membership_company_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root itself, not parent, so the root cast in bind applies to the
    // inflated row even when it was attached.
    return bind(root);
  }

  @NonNull
  public static FindMembershipCompanyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.companyLogo;
      // The assignment throws ClassCastException if the view with this id is not an ImageView. A
      // null result breaks out to the missing-view path instead.
      ImageView companyLogo = rootView.findViewById(id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.companyName;
      // This line is reached only when companyLogo was found, so a message naming companyName
      // means the logo was present.
      TextView companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new FindMembershipCompanyItemBinding((ConstraintLayout) rootView, companyLogo,
          companyName);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
