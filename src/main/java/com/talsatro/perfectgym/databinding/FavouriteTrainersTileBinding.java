/*
 * Binds the favourite-trainers tile layout to typed references for its click catcher view, header
 * text and trainer icon list. The layout is inflated straight into a caller-supplied parent.
 * inflate adds the layout's views to that parent and then calls bind on the same parent, so the
 * parent itself becomes the binding root. bind must find all three views or it throws, so a
 * constructed binding always holds every field.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class FavouriteTrainersTileBinding implements ViewBinding {
  /**
   * The parent passed to inflate or the view passed to bind. The three child fields were all found
   * beneath it.
   */
  private final @NonNull View rootView;

  public final @NonNull View clickCatcher;

  public final @NonNull TextView favouriteTrainersHeader;

  public final @NonNull RecyclerView trainerIconsRecyclerView;

  private FavouriteTrainersTileBinding(@NonNull View rootView, @NonNull View clickCatcher,
      @NonNull TextView favouriteTrainersHeader, @NonNull RecyclerView trainerIconsRecyclerView) {
    this.rootView = rootView;
    this.clickCatcher = clickCatcher;
    this.favouriteTrainersHeader = favouriteTrainersHeader;
    this.trainerIconsRecyclerView = trainerIconsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteTrainersTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named exception before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to the parent.
    // That is why the parent, not a separate new root, is the view searched next.
    inflater.inflate(R.layout.favourite_trainers_tile, parent);
    return bind(parent);
  }

  @NonNull
  public static FavouriteTrainersTileBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so when a view is absent and the block is left
    // early, id still names that view. A null rootView fails at the first findViewById with a bare
    // NullPointerException instead.
    missingId: {
      id = R.id.clickCatcher;
      View clickCatcher = rootView.findViewById(id);
      if (clickCatcher == null) {
        break missingId;
      }

      id = R.id.favouriteTrainersHeader;
      TextView favouriteTrainersHeader = rootView.findViewById(id);
      if (favouriteTrainersHeader == null) {
        break missingId;
      }

      id = R.id.trainerIconsRecyclerView;
      RecyclerView trainerIconsRecyclerView = rootView.findViewById(id);
      if (trainerIconsRecyclerView == null) {
        break missingId;
      }

      return new FavouriteTrainersTileBinding(rootView, clickCatcher, favouriteTrainersHeader,
          trainerIconsRecyclerView);
    }
    // getResourceName turns the int id into its full resource name. For a missing header, the
    // message ends with "…:id/favouriteTrainersHeader" rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
