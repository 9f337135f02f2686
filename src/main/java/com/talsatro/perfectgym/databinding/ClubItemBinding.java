/*
 * Binds the five views of one club row: name, address, distance, favourite marker and divider.
 * inflate produces a detached or attached ConstraintLayout root and passes it to bind. bind is
 * also called by the checkable and selectable row bindings when they reach their included club
 * row. It looks each view up in field order and returns only when all five exist and the root is a
 * ConstraintLayout.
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
 * Holds the views of club_item, a club row that club_item_checkable and club_item_selectable
 * include under the id clubItem.
 */
public final class ClubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView clubNameView;

  @NonNull
  public final TextView distanceView;

  /**
   * Typed as a plain View, so bind accepts any view class carrying this id.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView isFavouriteView;

  private ClubItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressView,
      @NonNull TextView clubNameView, @NonNull TextView distanceView, @NonNull View dividerView,
      @NonNull ImageView isFavouriteView) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.clubNameView = clubNameView;
    this.distanceView = distanceView;
    this.dividerView = dividerView;
    this.isFavouriteView = isFavouriteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row has no parent-derived layout params until the caller
   * attaches it.
   */
  @NonNull
  public static ClubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.club_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById checks rootView and then its descendants. If clubNameView is missing, addressView
   * is found, id is left at R.id.clubNameView, and the remaining three views are not searched.
   */
  @NonNull
  public static ClubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addressView;
      TextView addressView = rootView.findViewById(id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.clubNameView;
      TextView clubNameView = rootView.findViewById(id);
      if (clubNameView == null) {
        break missingId;
      }

      id = R.id.distanceView;
      TextView distanceView = rootView.findViewById(id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.isFavouriteView;
      ImageView isFavouriteView = rootView.findViewById(id);
      if (isFavouriteView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new ClubItemBinding((ConstraintLayout) rootView, addressView, clubNameView,
          distanceView, dividerView, isFavouriteView);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The included club row in the checkable and selectable layouts reaches this line too, so
    // their failures surface with this row's ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
