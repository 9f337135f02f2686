/*
 * Collects the toolbar, save button and two filter section views of classes_filter_screen after
 * the layout has been inflated straight into a caller's container. inflate adds the layout to
 * parent and binds parent itself, so getRoot returns the container rather than a view built from
 * the layout. bind searches the whole subtree of the view it is given and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.classes.filter.ClubsFilterSection;
import com.talsatro.perfectgym.classes.filter.FavouritesFilterSection;

/**
 * Holds the views of classes_filter_screen, merged into the vertical ClassesFilterScreen.
 */
public final class ClassesFilterScreenBinding implements ViewBinding {
  /**
   * Plain View because bind performs no cast on its argument; after inflate it is the parent the
   * caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ClubsFilterSection clubsSection;

  @NonNull
  public final FavouritesFilterSection favouritesSection;

  @NonNull
  public final Button saveFiltersBtn;

  @NonNull
  public final Toolbar toolbar;

  private ClassesFilterScreenBinding(@NonNull View rootView,
      @NonNull ClubsFilterSection clubsSection, @NonNull FavouritesFilterSection favouritesSection,
      @NonNull Button saveFiltersBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clubsSection = clubsSection;
    this.favouritesSection = favouritesSection;
    this.saveFiltersBtn = saveFiltersBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Calling this twice on one parent adds the layout twice, and bind then takes the first match
   * for each id in search order.
   */
  @NonNull
  public static ClassesFilterScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Since parent is non-null this attaches the inflated children to parent and returns parent,
    // so the result is not kept.
    inflater.inflate(R.layout.classes_filter_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ClassesFilterScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clubsSection;
      // A view under this id that is not a ClubsFilterSection throws ClassCastException at this
      // assignment instead of being reported missing.
      ClubsFilterSection clubsSection = rootView.findViewById(id);
      if (clubsSection == null) {
        break missingId;
      }

      id = R.id.favouritesSection;
      FavouritesFilterSection favouritesSection = rootView.findViewById(id);
      if (favouritesSection == null) {
        break missingId;
      }

      id = R.id.saveFiltersBtn;
      Button saveFiltersBtn = rootView.findViewById(id);
      if (saveFiltersBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClassesFilterScreenBinding(rootView, clubsSection, favouritesSection,
          saveFiltersBtn, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so with only toolbar absent the message ends in id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
