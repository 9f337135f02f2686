/*
 * Binds the three required views of the home_upcoming_pt_tile layout after it has been added to a
 * parent. inflate attaches the layout and hands the parent to bind, which looks up each id with
 * findViewById and throws a NullPointerException naming the first one missing.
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
 * Holds the views of home_upcoming_pt_tile, merged into UpcomingPtTile.
 */
public final class HomeUpcomingPtTileBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, rather than a view from the tile layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button bookPtButton;

  @NonNull
  public final LinearLayout noUpcomingPtLayout;

  @NonNull
  public final RecyclerView upcomingPtRecycler;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private HomeUpcomingPtTileBinding(@NonNull View rootView, @NonNull Button bookPtButton,
      @NonNull LinearLayout noUpcomingPtLayout, @NonNull RecyclerView upcomingPtRecycler) {
    this.rootView = rootView;
    this.bookPtButton = bookPtButton;
    this.noUpcomingPtLayout = noUpcomingPtLayout;
    this.upcomingPtRecycler = upcomingPtRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUpcomingPtTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.home_upcoming_pt_tile, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static HomeUpcomingPtTileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if only upcomingPtRecycler is missing, the first two lookups succeed and id ends as
    // R.id.upcomingPtRecycler. The break then leads to an exception naming that resource.
    missingId: {
      id = R.id.bookPtButton;
      Button bookPtButton = rootView.findViewById(id);
      if (bookPtButton == null) {
        break missingId;
      }

      id = R.id.noUpcomingPtLayout;
      LinearLayout noUpcomingPtLayout = rootView.findViewById(id);
      if (noUpcomingPtLayout == null) {
        break missingId;
      }

      id = R.id.upcomingPtRecycler;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment rather than reaching the missing-view message.
      RecyclerView upcomingPtRecycler = rootView.findViewById(id);
      if (upcomingPtRecycler == null) {
        break missingId;
      }

      return new HomeUpcomingPtTileBinding(rootView, bookPtButton, noUpcomingPtLayout,
          upcomingPtRecycler);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
