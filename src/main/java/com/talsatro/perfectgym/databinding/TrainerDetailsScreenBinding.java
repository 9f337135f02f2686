/*
 * Gives typed access to the favourite button, toolbar, description, name, photo and position views
 * of the trainer_details_screen layout. inflate adds the layout's views straight into the caller's
 * parent and binds from it, and that parent becomes the root. bind searches only below the root
 * with findChildViewById and checks the six views in a fixed order, throwing with the first
 * missing one's resource name. A returned instance therefore always holds six non-null views.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the trainer details screen; the layout is a merge inflated into TrainerDetailsScreen.
 */
public final class TrainerDetailsScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed ImageView, so it works as a button only through click handling the caller sets up.
   */
  @NonNull
  public final ImageView favouriteButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trainerDescription;

  @NonNull
  public final TextView trainerName;

  /**
   * CircleImageView comes from the de.hdodenhof.circleimageview library, so the view with this id
   * must be that class or a subclass.
   */
  @NonNull
  public final CircleImageView trainerPhoto;

  @NonNull
  public final TextView trainerPosition;

  /**
   * Private; every caller goes through bind, which supplies these in the same order as the fields.
   */
  private TrainerDetailsScreenBinding(@NonNull View rootView, @NonNull ImageView favouriteButton, @NonNull Toolbar toolbar, @NonNull TextView trainerDescription, @NonNull TextView trainerName, @NonNull CircleImageView trainerPhoto, @NonNull TextView trainerPosition) {
    this.rootView = rootView;
    this.favouriteButton = favouriteButton;
    this.toolbar = toolbar;
    this.trainerDescription = trainerDescription;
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
   * Inflates the layout straight into parent, which becomes the root: the layout is a merge and
   * has no root view of its own.
   */
  @NonNull
  public static TrainerDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without this check a null parent would reach the inflater, and bind(parent) would have
    // nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.trainer_details_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static TrainerDetailsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.favouriteButton;
      // Searches only rootView's children; a rootView that is not a ViewGroup gives null and
      // binding fails on the favourite button's id.
      ImageView favouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The first view with id toolbar found among the children wins, so a second toolbar deeper
      // in the tree would be ignored.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainerDescription;
      TextView trainerDescription = ViewBindings.findChildViewById(rootView, id);
      if (trainerDescription == null) {
        break missingId;
      }

      id = R.id.trainerName;
      TextView trainerName = ViewBindings.findChildViewById(rootView, id);
      if (trainerName == null) {
        break missingId;
      }

      id = R.id.trainerPhoto;
      // Assigning to CircleImageView throws ClassCastException if the view with this id is a plain
      // ImageView.
      CircleImageView trainerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (trainerPhoto == null) {
        break missingId;
      }

      id = R.id.trainerPosition;
      TextView trainerPosition = ViewBindings.findChildViewById(rootView, id);
      if (trainerPosition == null) {
        break missingId;
      }

      // For example, with the photo absent, id would be R.id.trainerPhoto at the break and
      // trainerPosition would never be looked up.
      return new TrainerDetailsScreenBinding(rootView, favouriteButton, toolbar, trainerDescription, trainerName, trainerPhoto, trainerPosition);
    }
    // getResourceName gives the full resource name of the failing id and throws
    // Resources.NotFoundException if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

