/*
 * Binds a leaderboard row layout to its name, photo, position and summary views under a
 * ConstraintLayout root. The inflate overloads build a detached tree, attach it to a parent when
 * asked, and call bind. bind looks the four children up in order and throws with the name of the
 * first one it cannot find.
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

public final class LeaderboardUserItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * Each of the four child fields is filled only after its id lookup in bind returns a view, so
   * none is null in a constructed binding.
   */
  public final @NonNull TextView userNameView;

  public final @NonNull ImageView userPhotoView;

  public final @NonNull TextView userPositionView;

  public final @NonNull TextView userSummaryView;

  private LeaderboardUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView userNameView, @NonNull ImageView userPhotoView,
      @NonNull TextView userPositionView, @NonNull TextView userSummaryView) {
    this.rootView = rootView;
    this.userNameView = userNameView;
    this.userPhotoView = userPhotoView;
    this.userPositionView = userPositionView;
    this.userSummaryView = userSummaryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves attaching to addView below, while a supplied parent still
    // provides layout parameters. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.leaderboard_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardUserItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so an early exit from the block keeps the id of the missing
    // view for the message.
    missingId: {
      id = R.id.userNameView;
      TextView userNameView = rootView.findViewById(id);
      if (userNameView == null) {
        break missingId;
      }

      id = R.id.userPhotoView;
      ImageView userPhotoView = rootView.findViewById(id);
      if (userPhotoView == null) {
        break missingId;
      }

      id = R.id.userPositionView;
      TextView userPositionView = rootView.findViewById(id);
      if (userPositionView == null) {
        break missingId;
      }

      id = R.id.userSummaryView;
      TextView userSummaryView = rootView.findViewById(id);
      if (userSummaryView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root that is not a
      // ConstraintLayout therefore raises ClassCastException here, not the missing-view message.
      return new LeaderboardUserItemBinding((ConstraintLayout) rootView, userNameView, userPhotoView,
          userPositionView, userSummaryView);
    }
    // For a missing photo, getResourceName yields a name ending in ":id/userPhotoView", which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
