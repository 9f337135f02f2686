/*
 * Binds a button, an icon and a label from a merge layout added to a host ViewGroup. inflate
 * attaches the views to parent and returns a binding rooted at that parent. bind can also be
 * called directly on a view that already contains the three ids. Lookups use findViewById, so
 * rootView itself is also searched, and they stop at the first missing view.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of membership_bar, merged into the horizontal MembershipBarView.
 */
public final class MembershipBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button membershipBarButton;

  @NonNull
  public final ImageView membershipBarIcon;

  @NonNull
  public final TextView membershipBarLabel;

  /**
   * Only bind builds instances, so all three views are non-null once one exists.
   */
  private MembershipBarBinding(@NonNull View rootView, @NonNull Button membershipBarButton,
      @NonNull ImageView membershipBarIcon, @NonNull TextView membershipBarLabel) {
    this.rootView = rootView;
    this.membershipBarButton = membershipBarButton;
    this.membershipBarIcon = membershipBarIcon;
    this.membershipBarLabel = membershipBarLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the merged children to parent.
    inflater.inflate(R.layout.membership_bar, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static MembershipBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.membershipBarButton;
      // findViewById returns the first match in a depth-first search, so a duplicate id elsewhere
      // under rootView could be picked instead.
      Button membershipBarButton = rootView.findViewById(id);
      if (membershipBarButton == null) {
        break missingId;
      }

      id = R.id.membershipBarIcon;
      ImageView membershipBarIcon = rootView.findViewById(id);
      if (membershipBarIcon == null) {
        break missingId;
      }

      id = R.id.membershipBarLabel;
      TextView membershipBarLabel = rootView.findViewById(id);
      if (membershipBarLabel == null) {
        break missingId;
      }

      return new MembershipBarBinding(rootView, membershipBarButton, membershipBarIcon,
          membershipBarLabel);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if membershipBarIcon is missing, the button was already found, the label is not
    // looked up, and the message names membershipBarIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
