/*
 * Turns a view tree inflated from classes_filter_favourites_section into typed fields for three
 * switches and a header binding. inflate creates the tree, optionally attaches it, and passes its
 * root to bind, which is the only place instances are built. Every lookup here uses
 * ViewBindings.findChildViewById, which searches the root's children and never the root itself, so
 * none of these ids may sit on the root view.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of classes_filter_favourites_section, inflated into FavouritesFilterSection, with
 * a nested FilterSectionHeaderBinding for the section header.
 */
public final class ClassesFilterFavouritesSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat favouriteClassesSwitch;

  @NonNull
  public final SwitchCompat favouriteClubsSwitch;

  @NonNull
  public final SwitchCompat favouriteTrainersSwitch;

  @NonNull
  public final FilterSectionHeaderBinding sectionHeader;

  private ClassesFilterFavouritesSectionBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat favouriteClassesSwitch, @NonNull SwitchCompat favouriteClubsSwitch,
      @NonNull SwitchCompat favouriteTrainersSwitch, @NonNull FilterSectionHeaderBinding sectionHeader) {
    this.rootView = rootView;
    this.favouriteClassesSwitch = favouriteClassesSwitch;
    this.favouriteClubsSwitch = favouriteClubsSwitch;
    this.favouriteTrainersSwitch = favouriteTrainersSwitch;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, so callers always pass parent explicitly, null being
   * allowed when attachToParent is false.
   */
  @NonNull
  public static ClassesFilterFavouritesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classes_filter_favourites_section, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesFilterFavouritesSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the error report below, skipping every
    // lookup after it.
    missingId: {
      id = R.id.favouriteClassesSwitch;
      // When rootView is not a ViewGroup this returns null, so such a root is reported as this
      // first id missing rather than as a type error.
      SwitchCompat favouriteClassesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (favouriteClassesSwitch == null) {
        break missingId;
      }

      id = R.id.favouriteClubsSwitch;
      SwitchCompat favouriteClubsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (favouriteClubsSwitch == null) {
        break missingId;
      }

      id = R.id.favouriteTrainersSwitch;
      SwitchCompat favouriteTrainersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (favouriteTrainersSwitch == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      View sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }
      FilterSectionHeaderBinding binding_sectionHeader = FilterSectionHeaderBinding.bind(sectionHeader);

      // A ViewGroup root that holds all four children but is not a LinearLayout gets past every
      // lookup and throws ClassCastException here.
      return new ClassesFilterFavouritesSectionBinding((LinearLayout) rootView, favouriteClassesSwitch,
          favouriteClubsSwitch, favouriteTrainersSwitch, binding_sectionHeader);
    }
    // id still holds the value set before the failed lookup, for example R.id.favouriteClubsSwitch
    // when only the second switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
