/*
 * Binds the challenges tab: three header-and-list pairs for active, available and past challenges,
 * plus an empty-state layout. inflate adds the layout's views to the given parent and then binds
 * the parent, so all seven ids must resolve beneath it. bind checks the ids one by one in a fixed
 * order and builds the binding only when all are found. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class ClubGamesChallengesTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView activeChallengesHeader;

  /**
   * Each list field holds the RecyclerView itself; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView activeChallengesRecycler;

  @NonNull
  public final TextView availableChallengesHeader;

  @NonNull
  public final RecyclerView availableChallengesRecycler;

  /**
   * This is held alongside the lists, but bind sets no visibility on it or on any other view.
   */
  @NonNull
  public final LinearLayout challengesEmptyState;

  @NonNull
  public final TextView pastChallengesHeader;

  @NonNull
  public final RecyclerView pastChallengesRecycler;

  private ClubGamesChallengesTabBinding(@NonNull View rootView,
      @NonNull TextView activeChallengesHeader, @NonNull RecyclerView activeChallengesRecycler,
      @NonNull TextView availableChallengesHeader,
      @NonNull RecyclerView availableChallengesRecycler,
      @NonNull LinearLayout challengesEmptyState, @NonNull TextView pastChallengesHeader,
      @NonNull RecyclerView pastChallengesRecycler) {
    this.rootView = rootView;
    this.activeChallengesHeader = activeChallengesHeader;
    this.activeChallengesRecycler = activeChallengesRecycler;
    this.availableChallengesHeader = availableChallengesHeader;
    this.availableChallengesRecycler = availableChallengesRecycler;
    this.challengesEmptyState = challengesEmptyState;
    this.pastChallengesHeader = pastChallengesHeader;
    this.pastChallengesRecycler = pastChallengesRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubGamesChallengesTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with a NullPointerException whose message is "parent", since the
    // @NonNull annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the inflated views to parent and discards the returned view, so the binding's
    // root is parent.
    inflater.inflate(R.layout.club_games_challenges_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ClubGamesChallengesTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order. For example, if both activeChallengesRecycler and
    // pastChallengesHeader are missing, the break after activeChallengesRecycler fires first, so
    // only that id is reported.
    missingId: {
      id = R.id.activeChallengesHeader;
      TextView activeChallengesHeader = rootView.findViewById(R.id.activeChallengesHeader);
      if (activeChallengesHeader == null) {
        break missingId;
      }

      id = R.id.activeChallengesRecycler;
      RecyclerView activeChallengesRecycler = rootView.findViewById(R.id.activeChallengesRecycler);
      if (activeChallengesRecycler == null) {
        break missingId;
      }

      id = R.id.availableChallengesHeader;
      TextView availableChallengesHeader = rootView.findViewById(R.id.availableChallengesHeader);
      if (availableChallengesHeader == null) {
        break missingId;
      }

      id = R.id.availableChallengesRecycler;
      RecyclerView availableChallengesRecycler = rootView.findViewById(R.id.availableChallengesRecycler);
      if (availableChallengesRecycler == null) {
        break missingId;
      }

      id = R.id.challengesEmptyState;
      LinearLayout challengesEmptyState = rootView.findViewById(R.id.challengesEmptyState);
      if (challengesEmptyState == null) {
        break missingId;
      }

      id = R.id.pastChallengesHeader;
      TextView pastChallengesHeader = rootView.findViewById(R.id.pastChallengesHeader);
      if (pastChallengesHeader == null) {
        break missingId;
      }

      id = R.id.pastChallengesRecycler;
      RecyclerView pastChallengesRecycler = rootView.findViewById(R.id.pastChallengesRecycler);
      if (pastChallengesRecycler == null) {
        break missingId;
      }

      return new ClubGamesChallengesTabBinding(rootView, activeChallengesHeader,
          activeChallengesRecycler, availableChallengesHeader, availableChallengesRecycler,
          challengesEmptyState, pastChallengesHeader, pastChallengesRecycler);
    }
    // Resolves the failed id to its resource name so the message is readable. getResourceName
    // throws Resources.NotFoundException instead if rootView's resources hold no name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
