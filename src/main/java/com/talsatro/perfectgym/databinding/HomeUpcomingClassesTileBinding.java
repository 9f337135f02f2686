/*
 * Binds the four required views of the upcoming-classes tile layout once it has been added to a
 * parent. inflate attaches the layout to the given parent and passes that parent to bind, which
 * searches it with findViewById in field order. The first missing id becomes a
 * NullPointerException naming that resource, and only a full set of four yields a binding.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of home_upcoming_classes_tile, merged into UpcomingClassesTile.
 */
public final class HomeUpcomingClassesTileBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, so getRoot returns that host rather than a view
   * from the tile layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button bookAClassButton;

  @NonNull
  public final LinearLayout noUpcomingClassesLayout;

  @NonNull
  public final LinearLayout upcomingClassesLayout;

  @NonNull
  public final RecyclerView upcomingClassesRecycler;

  private HomeUpcomingClassesTileBinding(@NonNull View rootView, @NonNull Button bookAClassButton,
      @NonNull LinearLayout noUpcomingClassesLayout, @NonNull LinearLayout upcomingClassesLayout,
      @NonNull RecyclerView upcomingClassesRecycler) {
    this.rootView = rootView;
    this.bookAClassButton = bookAClassButton;
    this.noUpcomingClassesLayout = noUpcomingClassesLayout;
    this.upcomingClassesLayout = upcomingClassesLayout;
    this.upcomingClassesRecycler = upcomingClassesRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUpcomingClassesTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Inflating twice into one parent leaves two
    // copies, and bind picks up the copy added first.
    inflater.inflate(R.layout.home_upcoming_classes_tile, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static HomeUpcomingClassesTileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: with no noUpcomingClassesLayout, bookAClassButton is found and id becomes
    // R.id.noUpcomingClassesLayout. The break then skips the two remaining lookups, and that id is
    // the one named in the exception.
    missingId: {
      id = R.id.bookAClassButton;
      Button bookAClassButton = rootView.findViewById(id);
      if (bookAClassButton == null) {
        break missingId;
      }

      id = R.id.noUpcomingClassesLayout;
      LinearLayout noUpcomingClassesLayout = rootView.findViewById(id);
      if (noUpcomingClassesLayout == null) {
        break missingId;
      }

      id = R.id.upcomingClassesLayout;
      LinearLayout upcomingClassesLayout = rootView.findViewById(id);
      if (upcomingClassesLayout == null) {
        break missingId;
      }

      id = R.id.upcomingClassesRecycler;
      // The generic findViewById casts to RecyclerView, so a view with this id but another class
      // throws ClassCastException instead of being reported as missing.
      RecyclerView upcomingClassesRecycler = rootView.findViewById(id);
      if (upcomingClassesRecycler == null) {
        break missingId;
      }

      return new HomeUpcomingClassesTileBinding(rootView, bookAClassButton, noUpcomingClassesLayout,
          upcomingClassesLayout, upcomingClassesRecycler);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
