/*
 * Inflates the prize details layout into a given container and looks up its toolbar, photo, name
 * and description views. inflate fills parent with the merged children and binds against parent,
 * so getRoot returns the container that the caller owns. bind checks the four ids in the order the
 * fields are declared and throws a NullPointerException naming the first missing resource; a
 * successful call returns a holder whose view references never change.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the referral prize details screen; the layout is a merge inflated into
 * ReferralsPrizeDetailsScreen.
 */
public final class ReferralsPrizeDetailsScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView prizeDetailsPhoto;

  @NonNull
  public final TextView prizeDetailsName;

  @NonNull
  public final TextView prizeDetailsDescription;

  private ReferralsPrizeDetailsScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull ImageView prizeDetailsPhoto, @NonNull TextView prizeDetailsName, @NonNull TextView prizeDetailsDescription) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.prizeDetailsPhoto = prizeDetailsPhoto;
    this.prizeDetailsName = prizeDetailsName;
    this.prizeDetailsDescription = prizeDetailsDescription;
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
  public static ReferralsPrizeDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent despite the annotation; without one the merged children would
    // have nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adding to parent happens here, so each call appends another set of children to the same
    // container.
    inflater.inflate(R.layout.referrals_prize_details_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ReferralsPrizeDetailsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // findChildViewById searches the descendants of rootView in child order; if parent already
    // held a view with id toolbar before inflation, that earlier view would be matched instead of
    // the inflated one.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.prizeDetailsPhoto;
      ImageView prizeDetailsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (prizeDetailsPhoto == null) {
        break missingId;
      }

      id = R.id.prizeDetailsName;
      TextView prizeDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (prizeDetailsName == null) {
        break missingId;
      }

      id = R.id.prizeDetailsDescription;
      TextView prizeDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (prizeDetailsDescription == null) {
        break missingId;
      }

      return new ReferralsPrizeDetailsScreenBinding(rootView, toolbar, prizeDetailsPhoto, prizeDetailsName, prizeDetailsDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
