/*
 * Inflates the trainers screen layout into an existing container and collects its six required
 * views into final fields. inflate adds the layout's children to parent and then calls bind on
 * that same parent, so getRoot returns the container passed in rather than a view the binding
 * created. bind can also be used alone on any tree already holding these ids; it checks them in
 * field order and fails on the first absent one. The fields are set once in the private
 * constructor and never change.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;

/**
 * Holds the views of the personal-training trainers screen; the layout is a merge inflated into PtTrainersScreen.
 */
public final class PtTrainersScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bookedTrainingsButton;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final TextView chooseClubButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView trainersList;

  @NonNull
  public final SwipeRefreshLayout trainersSwipeToRefresh;

  private PtTrainersScreenBinding(@NonNull View rootView, @NonNull TextView bookedTrainingsButton, @NonNull BottomNavigationBar bottomNavigation, @NonNull TextView chooseClubButton, @NonNull Toolbar toolbar, @NonNull RecyclerView trainersList, @NonNull SwipeRefreshLayout trainersSwipeToRefresh) {
    this.rootView = rootView;
    this.bookedTrainingsButton = bookedTrainingsButton;
    this.bottomNavigation = bottomNavigation;
    this.chooseClubButton = chooseClubButton;
    this.toolbar = toolbar;
    this.trainersList = trainersList;
    this.trainersSwipeToRefresh = trainersSwipeToRefresh;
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
  public static PtTrainersScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the parent even though it is annotated non-null, because a merge layout cannot be
    // inflated without a parent to receive its children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag the inflater attaches the children to parent; calling this
    // twice on one parent adds a second copy, and bind would then pick the first match it meets.
    inflater.inflate(R.layout.pt_trainers_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static PtTrainersScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups go through ViewBindings.findChildViewById, which searches only below rootView, so
    // rootView itself never counts as a match; any earlier child of parent with the same id, such
    // as another toolbar, would be found before the inflated one.
    missingId: {
      id = R.id.bookedTrainingsButton;
      TextView bookedTrainingsButton = ViewBindings.findChildViewById(rootView, id);
      if (bookedTrainingsButton == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.chooseClubButton;
      TextView chooseClubButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseClubButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainersList;
      RecyclerView trainersList = ViewBindings.findChildViewById(rootView, id);
      if (trainersList == null) {
        break missingId;
      }

      id = R.id.trainersSwipeToRefresh;
      SwipeRefreshLayout trainersSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (trainersSwipeToRefresh == null) {
        break missingId;
      }

      return new PtTrainersScreenBinding(rootView, bookedTrainingsButton, bottomNavigation, chooseClubButton, toolbar, trainersList, trainersSwipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

