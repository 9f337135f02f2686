/*
 * Binds the booked-trainings layout's booking button, trainings list, swipe-to-refresh container,
 * bottom navigation bar, empty-list group and toolbar to typed fields. inflate puts the layout's
 * children directly into the given parent and passes that parent to bind, so the parent is the
 * binding's root. bind fetches the six views one at a time in a fixed order. It either returns a
 * binding holding all of them or throws, naming the first id it could not find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;

/**
 * Holds the views of the booked personal trainings screen; the layout is a merge inflated into
 * BookedTrainingsScreen.
 */
public final class BookedTrainingsScreenBinding implements ViewBinding {
  /**
   * This is the caller's parent rather than a view of this layout's own, so it may hold other
   * children too.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button bookTrainingButton;

  @NonNull
  public final RecyclerView bookedTrainingsList;

  @NonNull
  public final SwipeRefreshLayout bookedTrainingsSwipeToRefresh;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final Group emptyListGroup;

  @NonNull
  public final Toolbar toolbar;

  private BookedTrainingsScreenBinding(@NonNull View rootView, @NonNull Button bookTrainingButton,
      @NonNull RecyclerView bookedTrainingsList,
      @NonNull SwipeRefreshLayout bookedTrainingsSwipeToRefresh,
      @NonNull BottomNavigationBar bottomNavigation, @NonNull Group emptyListGroup,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bookTrainingButton = bookTrainingButton;
    this.bookedTrainingsList = bookedTrainingsList;
    this.bookedTrainingsSwipeToRefresh = bookedTrainingsSwipeToRefresh;
    this.bottomNavigation = bottomNavigation;
    this.emptyListGroup = emptyListGroup;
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
  public static BookedTrainingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time; this check fails with a named
    // exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent is required here, since a merge layout has no root of its own to return
    // detached.
    inflater.inflate(R.layout.booked_trainings_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static BookedTrainingsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here and skips the return, leaving id at the failing view. If the
    // list is absent, the button check has already passed, so the message names
    // R.id.bookedTrainingsList and never a later view.
    missingId: {
      id = R.id.bookTrainingButton;
      // findChildViewById looks among the root's descendants only, so the root itself never
      // matches.
      Button bookTrainingButton = ViewBindings.findChildViewById(rootView, id);
      if (bookTrainingButton == null) {
        break missingId;
      }

      id = R.id.bookedTrainingsList;
      RecyclerView bookedTrainingsList = ViewBindings.findChildViewById(rootView, id);
      if (bookedTrainingsList == null) {
        break missingId;
      }

      id = R.id.bookedTrainingsSwipeToRefresh;
      SwipeRefreshLayout bookedTrainingsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (bookedTrainingsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.emptyListGroup;
      Group emptyListGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyListGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so every field of the result is non-null.
      return new BookedTrainingsScreenBinding(rootView, bookTrainingButton, bookedTrainingsList,
          bookedTrainingsSwipeToRefresh, bottomNavigation, emptyListGroup, toolbar);
    }
    // The id is turned into its full resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
