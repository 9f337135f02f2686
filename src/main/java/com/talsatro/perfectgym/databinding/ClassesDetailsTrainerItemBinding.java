/*
 * Binds the selection background, favourite icon, photo, name and position views of
 * classes_details_trainer_item. inflate merges the layout's children into the caller's parent and
 * binds against that parent, so getRoot returns the caller's container. bind looks each id up with
 * findViewById in a fixed order and throws a NullPointerException naming the first missing one.
 * Since the root is kept as a plain View, no root cast can fail. If inflate ran twice on one
 * parent, both copies of each id would sit under it, and findViewById would return whichever it
 * reaches first.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of classes_details_trainer_item, merged into ClassesDetailsTrainerBoxView.
 */
public final class ClassesDetailsTrainerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View selectBackground;

  @NonNull
  public final ImageView trainerFavouriteView;

  @NonNull
  public final TextView trainerNameView;

  @NonNull
  public final ImageView trainerPhotoView;

  @NonNull
  public final TextView trainerPositionView;

  /**
   * Called only from bind, after all five lookups have succeeded.
   */
  private ClassesDetailsTrainerItemBinding(@NonNull View rootView, @NonNull View selectBackground,
      @NonNull ImageView trainerFavouriteView, @NonNull TextView trainerNameView,
      @NonNull ImageView trainerPhotoView, @NonNull TextView trainerPositionView) {
    this.rootView = rootView;
    this.selectBackground = selectBackground;
    this.trainerFavouriteView = trainerFavouriteView;
    this.trainerNameView = trainerNameView;
    this.trainerPhotoView = trainerPhotoView;
    this.trainerPositionView = trainerPositionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesDetailsTrainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.classes_details_trainer_item, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ClassesDetailsTrainerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the field names.
      id = R.id.selectBackground;
      View selectBackground = rootView.findViewById(id);
      if (selectBackground == null) {
        break missingId;
      }

      id = R.id.trainerFavouriteView;
      ImageView trainerFavouriteView = rootView.findViewById(id);
      if (trainerFavouriteView == null) {
        break missingId;
      }

      id = R.id.trainerNameView;
      TextView trainerNameView = rootView.findViewById(id);
      if (trainerNameView == null) {
        break missingId;
      }

      id = R.id.trainerPhotoView;
      ImageView trainerPhotoView = rootView.findViewById(id);
      if (trainerPhotoView == null) {
        break missingId;
      }

      id = R.id.trainerPositionView;
      TextView trainerPositionView = rootView.findViewById(id);
      if (trainerPositionView == null) {
        break missingId;
      }

      return new ClassesDetailsTrainerItemBinding(rootView, selectBackground, trainerFavouriteView,
          trainerNameView, trainerPhotoView, trainerPositionView);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if trainerPhotoView is missing, the first three lookups succeed, id holds
    // R.id.trainerPhotoView, and trainerPositionView is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
