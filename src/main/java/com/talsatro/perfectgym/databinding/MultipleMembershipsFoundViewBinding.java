/*
 * Binds a RecyclerView list, a text view and a button from a merge layout whose children are added
 * straight into a host ViewGroup. inflate attaches them to parent and binds from parent, so
 * getRoot is the caller's view. bind checks the list, the text and the button in that order and
 * throws naming the first one missing. The list's adapter and items are not touched here.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of multiple_memberships_found_view, merged into
 * MultipleMembershipsFoundView.
 */
public final class MultipleMembershipsFoundViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView multipleMembershipsFoundList;

  @NonNull
  public final TextView multipleMembershipsNotFoundOr;

  @NonNull
  public final Button multipleMembershipsTryDifferentEmailButton;

  /**
   * Private; only bind creates instances, once all three views are found.
   */
  private MultipleMembershipsFoundViewBinding(@NonNull View rootView,
      @NonNull RecyclerView multipleMembershipsFoundList,
      @NonNull TextView multipleMembershipsNotFoundOr,
      @NonNull Button multipleMembershipsTryDifferentEmailButton) {
    this.rootView = rootView;
    this.multipleMembershipsFoundList = multipleMembershipsFoundList;
    this.multipleMembershipsNotFoundOr = multipleMembershipsNotFoundOr;
    this.multipleMembershipsTryDifferentEmailButton = multipleMembershipsTryDifferentEmailButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleMembershipsFoundViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the merged children; calling this twice on one
    // parent adds a second copy.
    inflater.inflate(R.layout.multiple_memberships_found_view, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static MultipleMembershipsFoundViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.multipleMembershipsFoundList;
      // findViewById checks rootView itself first, then its descendants depth-first, and returns
      // the first match.
      RecyclerView multipleMembershipsFoundList = rootView.findViewById(id);
      if (multipleMembershipsFoundList == null) {
        break missingId;
      }

      id = R.id.multipleMembershipsNotFoundOr;
      TextView multipleMembershipsNotFoundOr = rootView.findViewById(id);
      if (multipleMembershipsNotFoundOr == null) {
        break missingId;
      }

      id = R.id.multipleMembershipsTryDifferentEmailButton;
      Button multipleMembershipsTryDifferentEmailButton = rootView.findViewById(id);
      if (multipleMembershipsTryDifferentEmailButton == null) {
        break missingId;
      }

      return new MultipleMembershipsFoundViewBinding(rootView, multipleMembershipsFoundList,
          multipleMembershipsNotFoundOr, multipleMembershipsTryDifferentEmailButton);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if multipleMembershipsNotFoundOr is missing, the list was already found and id
    // holds R.id.multipleMembershipsNotFoundOr. The button is not looked up, and the message ends
    // with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
