/*
 * Holds typed references to the medal, photo, name, position and summary views of the
 * podium_place_view layout, whose root must be a LinearLayout. The inflate overloads create the
 * layout without attaching it, optionally add it to a parent, and then pass the root to bind. bind
 * finds the five children by id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class PodiumPlaceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView userMedalView;

  @NonNull
  public final TextView userNameView;

  @NonNull
  public final ImageView userPhotoView;

  @NonNull
  public final TextView userPositionView;

  @NonNull
  public final TextView userSummaryView;

  private PodiumPlaceViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView userMedalView, @NonNull TextView userNameView,
      @NonNull ImageView userPhotoView, @NonNull TextView userPositionView,
      @NonNull TextView userSummaryView) {
    this.rootView = rootView;
    this.userMedalView = userMedalView;
    this.userNameView = userNameView;
    this.userPhotoView = userPhotoView;
    this.userPositionView = userPositionView;
    this.userSummaryView = userSummaryView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodiumPlaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives a detached root with no parent-derived layout params. The caller is left to add
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodiumPlaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the layout params while attaching
    // stays under the caller's control below. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.podium_place_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodiumPlaceViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.userMedalView;
      ImageView userMedalView = rootView.findViewById(id);
      if (userMedalView == null) {
        break missingId;
      }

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

      // The cast comes after all five lookups. A root that is not a LinearLayout therefore passes
      // every id check and then fails with a ClassCastException.
      return new PodiumPlaceViewBinding((LinearLayout) rootView, userMedalView, userNameView,
          userPhotoView, userPositionView, userSummaryView);
    }
    // id still holds the id whose lookup returned null. For example, if userPhotoView is absent,
    // the medal and name lookups succeed, the break leaves id as R.id.userPhotoView, and the
    // position and summary views are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
