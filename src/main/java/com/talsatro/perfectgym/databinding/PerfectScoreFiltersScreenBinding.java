/*
 * Holds typed references to the views of the perfect_score_filters_screen layout, which is
 * inflated directly into a parent the caller supplies rather than under a root of its own. inflate
 * adds the layout's views to that parent and then binds against the parent itself, so getRoot
 * returns the caller's container. bind checks nine ids in a fixed order and either builds the
 * binding or throws a NullPointerException that names the first id it could not find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PerfectScoreFiltersScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton allClubsButton;

  @NonNull
  public final TextView allClubsHintView;

  @NonNull
  public final TextView allClubsTextView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RadioButton homeClubButton;

  @NonNull
  public final TextView homeClubHintView;

  @NonNull
  public final TextView homeClubTextView;

  @NonNull
  public final NestedScrollView swipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  private PerfectScoreFiltersScreenBinding(@NonNull View rootView,
      @NonNull RadioButton allClubsButton, @NonNull TextView allClubsHintView,
      @NonNull TextView allClubsTextView, @NonNull AppBarLayout appBarLayout,
      @NonNull RadioButton homeClubButton, @NonNull TextView homeClubHintView,
      @NonNull TextView homeClubTextView, @NonNull NestedScrollView swipeToRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allClubsButton = allClubsButton;
    this.allClubsHintView = allClubsHintView;
    this.allClubsTextView = allClubsTextView;
    this.appBarLayout = appBarLayout;
    this.homeClubButton = homeClubButton;
    this.homeClubHintView = homeClubHintView;
    this.homeClubTextView = homeClubTextView;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PerfectScoreFiltersScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. This explicit check turns a null parent
    // into an immediate NullPointerException with the message "parent", before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root, the two-argument inflate attaches the inflated views to parent, so
    // the return value is not needed. From here on, the views are reached through parent.
    inflater.inflate(R.layout.perfect_score_filters_screen, parent);
    // findViewById on parent searches its whole subtree, including children it already had before
    // this inflation. A view already in parent with one of these ids can therefore be returned
    // instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static PerfectScoreFiltersScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.allClubsButton;
      RadioButton allClubsButton = rootView.findViewById(id);
      if (allClubsButton == null) {
        break missingId;
      }

      id = R.id.allClubsHintView;
      TextView allClubsHintView = rootView.findViewById(id);
      if (allClubsHintView == null) {
        break missingId;
      }

      id = R.id.allClubsTextView;
      TextView allClubsTextView = rootView.findViewById(id);
      if (allClubsTextView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.homeClubButton;
      RadioButton homeClubButton = rootView.findViewById(id);
      if (homeClubButton == null) {
        break missingId;
      }

      id = R.id.homeClubHintView;
      TextView homeClubHintView = rootView.findViewById(id);
      if (homeClubHintView == null) {
        break missingId;
      }

      id = R.id.homeClubTextView;
      TextView homeClubTextView = rootView.findViewById(id);
      if (homeClubTextView == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      NestedScrollView swipeToRefresh = rootView.findViewById(id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The order of the lookups above decides which id is reported when several are missing. Only
      // the first gap is ever named.
      return new PerfectScoreFiltersScreenBinding(rootView, allClubsButton, allClubsHintView,
          allClubsTextView, appBarLayout, homeClubButton, homeClubHintView, homeClubTextView,
          swipeToRefresh, toolbar);
    }
    // For example, if every view is present except homeClubHintView, the lookups succeed up to
    // homeClubButton and then break on homeClubHintView. The message names that id, and
    // homeClubTextView, swipeToRefresh and toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
