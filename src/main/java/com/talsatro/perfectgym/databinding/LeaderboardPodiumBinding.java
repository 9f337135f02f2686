/*
 * Binds the leaderboard podium layout to typed fields. The layout is a ConstraintLayout root
 * holding three PodiumPlaceView places, the leaderboard name and description texts, and a wreath
 * image. Both inflate overloads create a detached tree, add it to the parent only on request, and
 * pass it to bind. bind finds six child views by id and throws, naming the first one missing.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.PodiumPlaceView;

public final class LeaderboardPodiumBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull PodiumPlaceView firstPlace;

  public final @NonNull TextView leaderboardDescription;

  public final @NonNull TextView leaderboardName;

  /**
   * The root itself rather than a child found by id; it refers to the same object as rootView.
   */
  public final @NonNull ConstraintLayout leaderboardTop;

  public final @NonNull PodiumPlaceView secondPlace;

  public final @NonNull PodiumPlaceView thirdPlace;

  public final @NonNull ImageView wreath;

  private LeaderboardPodiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull PodiumPlaceView firstPlace, @NonNull TextView leaderboardDescription,
      @NonNull TextView leaderboardName, @NonNull ConstraintLayout leaderboardTop,
      @NonNull PodiumPlaceView secondPlace, @NonNull PodiumPlaceView thirdPlace,
      @NonNull ImageView wreath) {
    this.rootView = rootView;
    this.firstPlace = firstPlace;
    this.leaderboardDescription = leaderboardDescription;
    this.leaderboardName = leaderboardName;
    this.leaderboardTop = leaderboardTop;
    this.secondPlace = secondPlace;
    this.thirdPlace = thirdPlace;
    this.wreath = wreath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardPodiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardPodiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the tree detached while a given parent still supplies layout parameters. The
    // addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.leaderboard_podium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardPodiumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so when a view is absent the block exits with id still
    // naming it. Views are checked in declaration order, and the first failure wins.
    missingId: {
      id = R.id.firstPlace;
      PodiumPlaceView firstPlace = rootView.findViewById(id);
      if (firstPlace == null) {
        break missingId;
      }

      id = R.id.leaderboardDescription;
      TextView leaderboardDescription = rootView.findViewById(id);
      if (leaderboardDescription == null) {
        break missingId;
      }

      id = R.id.leaderboardName;
      TextView leaderboardName = rootView.findViewById(id);
      if (leaderboardName == null) {
        break missingId;
      }

      // No id is assigned for this step, so it can never trigger the missing-view exception. A
      // root that is not a ConstraintLayout fails here with ClassCastException, before
      // secondPlace, thirdPlace and wreath are searched.
      ConstraintLayout leaderboardTop = (ConstraintLayout) rootView;

      id = R.id.secondPlace;
      PodiumPlaceView secondPlace = rootView.findViewById(id);
      if (secondPlace == null) {
        break missingId;
      }

      id = R.id.thirdPlace;
      PodiumPlaceView thirdPlace = rootView.findViewById(id);
      if (thirdPlace == null) {
        break missingId;
      }

      id = R.id.wreath;
      ImageView wreath = rootView.findViewById(id);
      if (wreath == null) {
        break missingId;
      }

      return new LeaderboardPodiumBinding((ConstraintLayout) rootView, firstPlace,
          leaderboardDescription, leaderboardName, leaderboardTop, secondPlace, thirdPlace, wreath);
    }
    // If only the wreath is absent, id still holds R.id.wreath, and the message ends with
    // "…:id/wreath".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
