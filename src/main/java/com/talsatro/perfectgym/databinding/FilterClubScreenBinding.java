/*
 * Binds the toolbar and the RecyclerView that filter_club_screen adds to a parent container.
 * inflate attaches the layout's children to parent and then binds parent, so getRoot returns that
 * container. bind looks up the two views in order and throws, naming the first one that is absent.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the club for products screen; the layout is a merge inflated into
 * FilterClubScreen.
 */
public final class FilterClubScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView filterClubRecycler;

  private FilterClubScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView filterClubRecycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.filterClubRecycler = filterClubRecycler;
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
  public static FilterClubScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a NullPointerException naming parent even though the parameter is
    // annotated non-null, because the annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.filter_club_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static FilterClubScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.filterClubRecycler;
      // This view is searched only among rootView's children, in child order. If parent already
      // held another view with this id, the first one in that order is bound.
      RecyclerView filterClubRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterClubRecycler == null) {
        break missingId;
      }

      return new FilterClubScreenBinding(rootView, toolbar, filterClubRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
