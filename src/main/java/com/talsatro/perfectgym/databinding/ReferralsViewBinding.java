/*
 * Inflates the referrals list layout into a container and binds its empty-state text and list.
 * inflate appends the merged children to parent and binds on parent, so getRoot returns the
 * caller's container. bind can also run on an existing tree; both ids are required, the empty text
 * is checked first, and the first one missing ends in a NullPointerException naming its resource.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the referrals list tab; the layout is a merge inflated into ReferralsView.
 */
public final class ReferralsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView referralsEmpty;

  @NonNull
  public final RecyclerView referralsRecycler;

  private ReferralsViewBinding(@NonNull View rootView, @NonNull TextView referralsEmpty,
      @NonNull RecyclerView referralsRecycler) {
    this.rootView = rootView;
    this.referralsEmpty = referralsEmpty;
    this.referralsRecycler = referralsRecycler;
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
  public static ReferralsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout needs a parent to receive its children, and the non-null annotation is not
    // checked at run time, so null is rejected here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.referrals_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ReferralsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If only referralsRecycler is missing, id is left at its value when the block is left and the
    // message names that resource.
    missingId: {
      id = R.id.referralsEmpty;
      TextView referralsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (referralsEmpty == null) {
        break missingId;
      }

      id = R.id.referralsRecycler;
      RecyclerView referralsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (referralsRecycler == null) {
        break missingId;
      }

      return new ReferralsViewBinding(rootView, referralsEmpty, referralsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
