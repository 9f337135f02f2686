/*
 * Binds the views of the trainer_screen layout to typed final fields so the screen reaches each
 * one without repeated lookups. Callers go through inflate, which attaches the layout and hands
 * the parent to bind, or call bind directly on a tree that already holds the views. bind looks up
 * all ten required views in a fixed order and builds the binding only when every one is found. The
 * first view that is absent stops the search with an exception, so no binding with a null field is
 * ever created.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.CalendarView;

/**
 * Holds the views of the personal-training trainer screen; the layout is a merge inflated into TrainerScreen.
 */
public final class TrainerScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView favouriteButton;

  @NonNull
  public final TextView noSlotsView;

  @NonNull
  public final RecyclerView slotsList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trainerDescription;

  @NonNull
  public final TextView trainerName;

  @NonNull
  public final CircleImageView trainerPhoto;

  @NonNull
  public final TextView trainerPosition;

  @NonNull
  public final SwipeRefreshLayout trainerSwipeToRefresh;

  /**
   * Private so instances come only from bind, after every view has been checked for null.
   */
  private TrainerScreenBinding(@NonNull View rootView, @NonNull CalendarView calendarView, @NonNull ImageView favouriteButton, @NonNull TextView noSlotsView, @NonNull RecyclerView slotsList, @NonNull Toolbar toolbar, @NonNull TextView trainerDescription, @NonNull TextView trainerName, @NonNull CircleImageView trainerPhoto, @NonNull TextView trainerPosition, @NonNull SwipeRefreshLayout trainerSwipeToRefresh) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.favouriteButton = favouriteButton;
    this.noSlotsView = noSlotsView;
    this.slotsList = slotsList;
    this.toolbar = toolbar;
    this.trainerDescription = trainerDescription;
    this.trainerName = trainerName;
    this.trainerPhoto = trainerPhoto;
    this.trainerPosition = trainerPosition;
    this.trainerSwipeToRefresh = trainerSwipeToRefresh;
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
  public static TrainerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at runtime, so a null parent is rejected
    // here by hand; bind needs a real parent to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is what lets bind(parent)
    // find them.
    inflater.inflate(R.layout.trainer_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static TrainerScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the error code
    // below, with id still holding the id that failed.
    missingId: {
      id = R.id.calendarView;
      // Lookups run in a fixed order, so when several views are absent only the first in this
      // order is reported.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.favouriteButton;
      ImageView favouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteButton == null) {
        break missingId;
      }

      id = R.id.noSlotsView;
      TextView noSlotsView = ViewBindings.findChildViewById(rootView, id);
      if (noSlotsView == null) {
        break missingId;
      }

      id = R.id.slotsList;
      RecyclerView slotsList = ViewBindings.findChildViewById(rootView, id);
      if (slotsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainerDescription;
      TextView trainerDescription = ViewBindings.findChildViewById(rootView, id);
      if (trainerDescription == null) {
        break missingId;
      }

      id = R.id.trainerName;
      TextView trainerName = ViewBindings.findChildViewById(rootView, id);
      if (trainerName == null) {
        break missingId;
      }

      id = R.id.trainerPhoto;
      CircleImageView trainerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (trainerPhoto == null) {
        break missingId;
      }

      id = R.id.trainerPosition;
      TextView trainerPosition = ViewBindings.findChildViewById(rootView, id);
      if (trainerPosition == null) {
        break missingId;
      }

      id = R.id.trainerSwipeToRefresh;
      SwipeRefreshLayout trainerSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (trainerSwipeToRefresh == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; returning here skips the error path.
      return new TrainerScreenBinding(rootView, calendarView, favouriteButton, noSlotsView, slotsList, toolbar, trainerDescription, trainerName, trainerPhoto, trainerPosition, trainerSwipeToRefresh);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing toolbar
    // is reported as ...:id/toolbar rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every @NonNull field truly non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

