/*
 * Gives typed access to the favourite indicator, name, photo and position views of one trainer
 * row. The class offers only bind, so the row must be inflated by the caller and then passed in.
 * bind searches below that row with findChildViewById in a fixed order and throws naming the first
 * view it cannot find, so an instance always has all four fields set.
 */
package com.talsatro.perfectgym.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one row of a trainer list.
 */
public final class TrainerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed ImageView, so the view with this id must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView isFavouriteView;

  @NonNull
  public final TextView trainerName;

  @NonNull
  public final CircleImageView trainerPhoto;

  @NonNull
  public final TextView trainerPosition;

  /**
   * Private; rows get a binding only through bind.
   */
  private TrainerItemBinding(@NonNull View rootView, @NonNull ImageView isFavouriteView, @NonNull TextView trainerName, @NonNull CircleImageView trainerPhoto, @NonNull TextView trainerPosition) {
    this.rootView = rootView;
    this.isFavouriteView = isFavouriteView;
    this.trainerName = trainerName;
    this.trainerPhoto = trainerPhoto;
    this.trainerPosition = trainerPosition;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Called once per inflated row; the binding holds references to that row's views and keeps no
   * other state.
   */
  @NonNull
  public static TrainerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.isFavouriteView;
      // findChildViewById never matches rootView itself, and a rootView that is not a ViewGroup
      // gives null for every id, so binding fails on this first lookup.
      ImageView isFavouriteView = ViewBindings.findChildViewById(rootView, id);
      if (isFavouriteView == null) {
        break missingId;
      }

      id = R.id.trainerName;
      TextView trainerName = ViewBindings.findChildViewById(rootView, id);
      if (trainerName == null) {
        break missingId;
      }

      id = R.id.trainerPhoto;
      // Throws ClassCastException if the view with this id is not a CircleImageView.
      CircleImageView trainerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (trainerPhoto == null) {
        break missingId;
      }

      id = R.id.trainerPosition;
      TextView trainerPosition = ViewBindings.findChildViewById(rootView, id);
      if (trainerPosition == null) {
        break missingId;
      }

      return new TrainerItemBinding(rootView, isFavouriteView, trainerName, trainerPhoto, trainerPosition);
    }
    // Reached only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

