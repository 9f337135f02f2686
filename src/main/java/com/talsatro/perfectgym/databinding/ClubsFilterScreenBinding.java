/*
 * Binds the toolbar, plus the radio group with its three filter buttons, from the
 * clubs_filter_screen merge layout. inflate attaches the layout's children to the caller's parent
 * and passes the parent to bind. bind looks up the five views in order and stops with a
 * NullPointerException naming the first missing id. Callers read the public fields; nothing here
 * sets listeners or checked state.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the clubs filter screen; the layout is a merge inflated into ClubsFilterScreen.
 */
public final class ClubsFilterScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton allClubsButton;

  @NonNull
  public final RadioButton favouritesButton;

  /**
   * The layout decides which buttons sit inside this group. bind looks each button up separately
   * from the root and does not check that they are nested here.
   */
  @NonNull
  public final RadioGroup filterGroup;

  @NonNull
  public final RadioButton myMembershipButton;

  @NonNull
  public final Toolbar toolbar;

  private ClubsFilterScreenBinding(@NonNull View rootView, @NonNull RadioButton allClubsButton, @NonNull RadioButton favouritesButton, @NonNull RadioGroup filterGroup, @NonNull RadioButton myMembershipButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allClubsButton = allClubsButton;
    this.favouritesButton = favouritesButton;
    this.filterGroup = filterGroup;
    this.myMembershipButton = myMembershipButton;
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
  public static ClubsFilterScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.clubs_filter_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ClubsFilterScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The buttons are looked up before their group. A layout missing both allClubsButton and
      // filterGroup therefore reports allClubsButton.
      id = R.id.allClubsButton;
      RadioButton allClubsButton = ViewBindings.findChildViewById(rootView, id);
      if (allClubsButton == null) {
        break missingId;
      }

      id = R.id.favouritesButton;
      RadioButton favouritesButton = ViewBindings.findChildViewById(rootView, id);
      if (favouritesButton == null) {
        break missingId;
      }

      id = R.id.filterGroup;
      RadioGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.myMembershipButton;
      RadioButton myMembershipButton = ViewBindings.findChildViewById(rootView, id);
      if (myMembershipButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Other screens' layouts use the same toolbar id. The id still resolves to this screen's
      // toolbar because the search covers only this root's descendants.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClubsFilterScreenBinding(rootView, allClubsButton, favouritesButton, filterGroup, myMembershipButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

