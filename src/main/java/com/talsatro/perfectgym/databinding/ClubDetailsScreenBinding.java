/*
 * Binds the eight views of the club details screen: toolbar, favourite button, photo list, a tab
 * strip and the container that holds the about, classes and contacts tabs. inflate adds the merge
 * layout's views into the caller's parent, then bind looks each view up among that parent's
 * children in field order. The first view that cannot be found stops binding and is named in the
 * thrown NullPointerException. Otherwise every field refers to a found view.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.clubs.details.tab.ClubAboutView;
import com.talsatro.perfectgym.clubs.details.tab.ClubClassesView;
import com.talsatro.perfectgym.widget.OneOfLayout;

/**
 * Holds the views of the club details screen; the layout is a merge inflated into ClubDetailsScreen, the contacts tab included in contactsTab.
 */
public final class ClubDetailsScreenBinding implements ViewBinding {
  /**
   * Set to the parent when created through inflate, since the merge layout supplies no root of its
   * own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ClubAboutView aboutTab;

  @NonNull
  public final ClubClassesView classesTab;

  /**
   * Only the FrameLayout is held; views inside it have no fields in this binding and must be found
   * through it.
   */
  @NonNull
  public final FrameLayout contactsTab;

  @NonNull
  public final ImageView favouriteButton;

  @NonNull
  public final RecyclerView photosView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * tabsLayout and tabLayout differ by one letter: tabLayout is the TabLayout strip, tabsLayout
   * the OneOfLayout.
   */
  @NonNull
  public final OneOfLayout tabsLayout;

  @NonNull
  public final Toolbar toolbar;

  private ClubDetailsScreenBinding(@NonNull View rootView, @NonNull ClubAboutView aboutTab, @NonNull ClubClassesView classesTab, @NonNull FrameLayout contactsTab, @NonNull ImageView favouriteButton, @NonNull RecyclerView photosView, @NonNull TabLayout tabLayout, @NonNull OneOfLayout tabsLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutTab = aboutTab;
    this.classesTab = classesTab;
    this.contactsTab = contactsTab;
    this.favouriteButton = favouriteButton;
    this.photosView = photosView;
    this.tabLayout = tabLayout;
    this.tabsLayout = tabsLayout;
    this.toolbar = toolbar;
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
  public static ClubDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflation, which needs a parent to hold the merged views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.club_details_screen, parent);
    return bind(parent);
  }

  /**
   * findChildViewById skips rootView itself and checks each child subtree. With a non-ViewGroup
   * rootView every lookup returns null, so aboutTab is reported first.
   */
  @NonNull
  public static ClubDetailsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.aboutTab;
      ClubAboutView aboutTab = ViewBindings.findChildViewById(rootView, id);
      if (aboutTab == null) {
        break missingId;
      }

      id = R.id.classesTab;
      ClubClassesView classesTab = ViewBindings.findChildViewById(rootView, id);
      if (classesTab == null) {
        break missingId;
      }

      id = R.id.contactsTab;
      FrameLayout contactsTab = ViewBindings.findChildViewById(rootView, id);
      if (contactsTab == null) {
        break missingId;
      }

      id = R.id.favouriteButton;
      ImageView favouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteButton == null) {
        break missingId;
      }

      id = R.id.photosView;
      RecyclerView photosView = ViewBindings.findChildViewById(rootView, id);
      if (photosView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      OneOfLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ClubDetailsScreenBinding(rootView, aboutTab, classesTab, contactsTab, favouriteButton, photosView, tabLayout, tabsLayout, toolbar);
    }
    // For example, a layout lacking the favourite button leaves id at R.id.favouriteButton, and
    // photosView, tabLayout, tabsLayout and toolbar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

