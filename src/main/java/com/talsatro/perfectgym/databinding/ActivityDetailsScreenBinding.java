/*
 * Gathers the views of the activity details screen into one binding, including an included loader
 * that is wrapped in its own nested binding instead of being kept as a plain view. inflate merges
 * the layout into a parent the caller supplies and binds against it, so rootView is that parent.
 * bind looks up eleven ids beneath the root in a fixed sequence. Any absent id aborts with a
 * NullPointerException that names it, so every field of a constructed binding is non-null.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.widget.SadButton;

/**
 * Holds the views of the activity details screen, with the included loader as a nested
 * LoaderBinding; the layout is a merge inflated into ActivityDetailsScreen.
 */
public final class ActivityDetailsScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView activityDetailsActivityDate;

  @NonNull
  public final ImageView activityDetailsActivityIcon;

  @NonNull
  public final TextView activityDetailsActivityTitle;

  @NonNull
  public final ImageView activityDetailsBackButton;

  /**
   * Typed as plain View, so only View methods are available without a cast, whatever class the
   * layout uses for this id.
   */
  @NonNull
  public final View activityDetailsHeader;

  @NonNull
  public final ImageView activityDetailsLogo;

  @NonNull
  public final SadButton activityDetailsRemoveButton;

  @NonNull
  public final RecyclerView activityDetailsStatsRecycler;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final ImageView clubClassVisitLogo;

  /**
   * A nested binding rather than a view, built in bind from the view that carries R.id.loader.
   */
  @NonNull
  public final LoaderBinding loader;

  private ActivityDetailsScreenBinding(@NonNull View rootView,
      @NonNull TextView activityDetailsActivityDate, @NonNull ImageView activityDetailsActivityIcon,
      @NonNull TextView activityDetailsActivityTitle, @NonNull ImageView activityDetailsBackButton,
      @NonNull View activityDetailsHeader, @NonNull ImageView activityDetailsLogo,
      @NonNull SadButton activityDetailsRemoveButton,
      @NonNull RecyclerView activityDetailsStatsRecycler,
      @NonNull BottomNavigationBar bottomNavigation, @NonNull ImageView clubClassVisitLogo,
      @NonNull LoaderBinding loader) {
    this.rootView = rootView;
    this.activityDetailsActivityDate = activityDetailsActivityDate;
    this.activityDetailsActivityIcon = activityDetailsActivityIcon;
    this.activityDetailsActivityTitle = activityDetailsActivityTitle;
    this.activityDetailsBackButton = activityDetailsBackButton;
    this.activityDetailsHeader = activityDetailsHeader;
    this.activityDetailsLogo = activityDetailsLogo;
    this.activityDetailsRemoveButton = activityDetailsRemoveButton;
    this.activityDetailsStatsRecycler = activityDetailsStatsRecycler;
    this.bottomNavigation = bottomNavigation;
    this.clubClassVisitLogo = clubClassVisitLogo;
    this.loader = loader;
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
  public static ActivityDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails fast and names the
    // argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children now sit directly inside parent, which is why bind receives parent as
    // the root.
    inflater.inflate(R.layout.activity_details_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityDetailsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The eleven lookups run in this order; if several views are absent, only the first in this
      // sequence is reported.
      id = R.id.activityDetailsActivityDate;
      TextView activityDetailsActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsActivityDate == null) {
        break missingId;
      }

      id = R.id.activityDetailsActivityIcon;
      ImageView activityDetailsActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsActivityIcon == null) {
        break missingId;
      }

      id = R.id.activityDetailsActivityTitle;
      TextView activityDetailsActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsActivityTitle == null) {
        break missingId;
      }

      id = R.id.activityDetailsBackButton;
      ImageView activityDetailsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsBackButton == null) {
        break missingId;
      }

      id = R.id.activityDetailsHeader;
      View activityDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsHeader == null) {
        break missingId;
      }

      id = R.id.activityDetailsLogo;
      ImageView activityDetailsLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsLogo == null) {
        break missingId;
      }

      id = R.id.activityDetailsRemoveButton;
      SadButton activityDetailsRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsRemoveButton == null) {
        break missingId;
      }

      id = R.id.activityDetailsStatsRecycler;
      RecyclerView activityDetailsStatsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsStatsRecycler == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.clubClassVisitLogo;
      ImageView clubClassVisitLogo = ViewBindings.findChildViewById(rootView, id);
      if (clubClassVisitLogo == null) {
        break missingId;
      }

      id = R.id.loader;
      // Looked up as a plain View first, so its absence is reported like any other view's before
      // it is handed to LoaderBinding.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding, which checks the views inside it.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      // Only reached when all eleven lookups succeeded; the nested loader binding is stored in
      // place of the raw loader view.
      return new ActivityDetailsScreenBinding(rootView, activityDetailsActivityDate,
          activityDetailsActivityIcon, activityDetailsActivityTitle, activityDetailsBackButton,
          activityDetailsHeader, activityDetailsLogo, activityDetailsRemoveButton,
          activityDetailsStatsRecycler, bottomNavigation, clubClassVisitLogo, binding_loader);
    }
    // id still holds the id of the failed lookup, for example R.id.bottomNavigation if the
    // navigation bar is absent, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
