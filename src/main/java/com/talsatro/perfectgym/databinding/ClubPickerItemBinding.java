/*
 * Binds the seven views of one club_picker_item card, whose root is a FrameLayout. Either inflate
 * overload creates a fresh root, attaches it only on request and passes it to bind. bind looks up
 * each view by id in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names it. Otherwise it returns a holder whose fields never change. A
 * card that is already inflated can be passed to bind directly without inflating again.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one club card in the map's club picker.
 */
public final class ClubPickerItemBinding implements ViewBinding {
  /**
   * Unlike the merge-based bindings, this root is the card itself, created by inflate rather than
   * a parent passed in.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View addressLocationSeparator;

  @NonNull
  public final TextView clubAddress;

  @NonNull
  public final TextView clubDistance;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final View clubSelector;

  @NonNull
  public final ImageView isFavouriteView;

  @NonNull
  public final ImageView pinView;

  private ClubPickerItemBinding(@NonNull FrameLayout rootView,
      @NonNull View addressLocationSeparator, @NonNull TextView clubAddress,
      @NonNull TextView clubDistance, @NonNull TextView clubName, @NonNull View clubSelector,
      @NonNull ImageView isFavouriteView, @NonNull ImageView pinView) {
    this.rootView = rootView;
    this.addressLocationSeparator = addressLocationSeparator;
    this.clubAddress = clubAddress;
    this.clubDistance = clubDistance;
    this.clubName = clubName;
    this.clubSelector = clubSelector;
    this.isFavouriteView = isFavouriteView;
    this.pinView = pinView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the card's root are not resolved against any
    // parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.club_picker_item, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubPickerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addressLocationSeparator;
      View addressLocationSeparator = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in declaration order and stop at the first null. If both clubAddress and
      // pinView were absent, only clubAddress would be reported, because the separator before it
      // was found.
      if (addressLocationSeparator == null) {
        break missingId;
      }

      id = R.id.clubAddress;
      TextView clubAddress = ViewBindings.findChildViewById(rootView, id);
      if (clubAddress == null) {
        break missingId;
      }

      id = R.id.clubDistance;
      TextView clubDistance = ViewBindings.findChildViewById(rootView, id);
      if (clubDistance == null) {
        break missingId;
      }

      id = R.id.clubName;
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      id = R.id.clubSelector;
      View clubSelector = ViewBindings.findChildViewById(rootView, id);
      if (clubSelector == null) {
        break missingId;
      }

      id = R.id.isFavouriteView;
      ImageView isFavouriteView = ViewBindings.findChildViewById(rootView, id);
      if (isFavouriteView == null) {
        break missingId;
      }

      id = R.id.pinView;
      ImageView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other view passed to bind throws
      // ClassCastException here, but only after all seven lookups have passed.
      return new ClubPickerItemBinding((FrameLayout) rootView, addressLocationSeparator,
          clubAddress, clubDistance, clubName, clubSelector, isFavouriteView, pinView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
