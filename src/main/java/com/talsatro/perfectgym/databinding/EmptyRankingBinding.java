/*
 * Binds the empty ranking layout, rooted at a ConstraintLayout with an icon and two text views.
 * inflate creates the root, optionally adds it to a parent, and passes it to bind. bind checks the
 * three child views and then reuses the root itself as emptyRankingView.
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

public final class EmptyRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyRankingDescriptionView;

  @NonNull
  public final ImageView emptyRankingIcon;

  @NonNull
  public final TextView emptyRankingTextView;

  /**
   * bind assigns the root itself here rather than searching for it, so this field and getRoot()
   * refer to the same view.
   */
  @NonNull
  public final ConstraintLayout emptyRankingView;

  private EmptyRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyRankingDescriptionView, @NonNull ImageView emptyRankingIcon,
      @NonNull TextView emptyRankingTextView, @NonNull ConstraintLayout emptyRankingView) {
    this.rootView = rootView;
    this.emptyRankingDescriptionView = emptyRankingDescriptionView;
    this.emptyRankingIcon = emptyRankingIcon;
    this.emptyRankingTextView = emptyRankingTextView;
    this.emptyRankingView = emptyRankingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_ranking, parent, false);
    // parent is dereferenced directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRankingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.emptyRankingDescriptionView;
      TextView emptyRankingDescriptionView = rootView.findViewById(id);
      if (emptyRankingDescriptionView == null) {
        break missingId;
      }

      id = R.id.emptyRankingIcon;
      ImageView emptyRankingIcon = rootView.findViewById(id);
      if (emptyRankingIcon == null) {
        break missingId;
      }

      id = R.id.emptyRankingTextView;
      TextView emptyRankingTextView = rootView.findViewById(id);
      if (emptyRankingTextView == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException after the three
      // child lookups have already succeeded.
      ConstraintLayout emptyRankingView = (ConstraintLayout) rootView;

      return new EmptyRankingBinding((ConstraintLayout) rootView, emptyRankingDescriptionView,
          emptyRankingIcon, emptyRankingTextView, emptyRankingView);
    }
    // The message names the first missing child view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
