/*
 * Binds perfect_score_your_points_view: the month points, motivation texts, level progress,
 * next-level and total texts, explanation button and ranking background. inflate merges the layout
 * into the caller's parent and binds from that parent, so getRoot returns the parent. bind looks
 * up nine views in a fixed order, each through ViewBindings.findChildViewById, which searches the
 * root's children. The first missing view stops the search, and a NullPointerException names it.
 * Only when all nine are found is the binding constructed.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.ProgressView;

/**
 * Holds the views of the perfect score points tab; the layout is a merge inflated into
 * PerfectScoreYourPointsView.
 */
public final class PerfectScoreYourPointsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View perfectScoreCheckRankingBackground;

  @NonNull
  public final TextView perfectScoreCurrentMonthPoints;

  @NonNull
  public final ImageView perfectScoreExplanationButton;

  @NonNull
  public final TextView perfectScoreMonthPointsDescription;

  @NonNull
  public final TextView perfectScoreMotivationMessage;

  @NonNull
  public final TextView perfectScoreMotivationTitle;

  @NonNull
  public final TextView perfectScoreNextLevelText;

  /**
   * The app's own ProgressView; the view with this id must be of that class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ProgressView perfectScorePointsProgress;

  /**
   * Never null once the binding exists, like every exposed view here.
   */
  @NonNull
  public final TextView perfectScoreTotalLevelPointsText;

  private PerfectScoreYourPointsViewBinding(@NonNull View rootView,
      @NonNull View perfectScoreCheckRankingBackground,
      @NonNull TextView perfectScoreCurrentMonthPoints,
      @NonNull ImageView perfectScoreExplanationButton,
      @NonNull TextView perfectScoreMonthPointsDescription,
      @NonNull TextView perfectScoreMotivationMessage,
      @NonNull TextView perfectScoreMotivationTitle, @NonNull TextView perfectScoreNextLevelText,
      @NonNull ProgressView perfectScorePointsProgress,
      @NonNull TextView perfectScoreTotalLevelPointsText) {
    this.rootView = rootView;
    this.perfectScoreCheckRankingBackground = perfectScoreCheckRankingBackground;
    this.perfectScoreCurrentMonthPoints = perfectScoreCurrentMonthPoints;
    this.perfectScoreExplanationButton = perfectScoreExplanationButton;
    this.perfectScoreMonthPointsDescription = perfectScoreMonthPointsDescription;
    this.perfectScoreMotivationMessage = perfectScoreMotivationMessage;
    this.perfectScoreMotivationTitle = perfectScoreMotivationTitle;
    this.perfectScoreNextLevelText = perfectScoreNextLevelText;
    this.perfectScorePointsProgress = perfectScorePointsProgress;
    this.perfectScoreTotalLevelPointsText = perfectScoreTotalLevelPointsText;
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
  public static PerfectScoreYourPointsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, with a message naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root attaches the views to parent immediately, and bind then searches
    // that parent.
    inflater.inflate(R.layout.perfect_score_your_points_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PerfectScoreYourPointsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // id is updated before each of the nine lookups so that a break leaves it pointing at the
      // view that failed.
      id = R.id.perfectScoreCheckRankingBackground;
      View perfectScoreCheckRankingBackground = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreCheckRankingBackground == null) {
        break missingId;
      }

      id = R.id.perfectScoreCurrentMonthPoints;
      TextView perfectScoreCurrentMonthPoints = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreCurrentMonthPoints == null) {
        break missingId;
      }

      id = R.id.perfectScoreExplanationButton;
      ImageView perfectScoreExplanationButton = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreExplanationButton == null) {
        break missingId;
      }

      id = R.id.perfectScoreMonthPointsDescription;
      TextView perfectScoreMonthPointsDescription = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreMonthPointsDescription == null) {
        break missingId;
      }

      id = R.id.perfectScoreMotivationMessage;
      TextView perfectScoreMotivationMessage = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreMotivationMessage == null) {
        break missingId;
      }

      id = R.id.perfectScoreMotivationTitle;
      TextView perfectScoreMotivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreMotivationTitle == null) {
        break missingId;
      }

      id = R.id.perfectScoreNextLevelText;
      TextView perfectScoreNextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreNextLevelText == null) {
        break missingId;
      }

      // A view found under this id but of another class than ProgressView fails on this
      // assignment, not through the missing-view path.
      id = R.id.perfectScorePointsProgress;
      ProgressView perfectScorePointsProgress = ViewBindings.findChildViewById(rootView, id);
      if (perfectScorePointsProgress == null) {
        break missingId;
      }

      // The last lookup. If only this view is missing, the eight earlier ones were found but are
      // discarded when the exception is thrown.
      id = R.id.perfectScoreTotalLevelPointsText;
      TextView perfectScoreTotalLevelPointsText = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreTotalLevelPointsText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, the same alphabetical order in which
      // the views were looked up.
      return new PerfectScoreYourPointsViewBinding(rootView, perfectScoreCheckRankingBackground,
          perfectScoreCurrentMonthPoints, perfectScoreExplanationButton,
          perfectScoreMonthPointsDescription, perfectScoreMotivationMessage,
          perfectScoreMotivationTitle, perfectScoreNextLevelText, perfectScorePointsProgress,
          perfectScoreTotalLevelPointsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the fixed prefix followed by the full resource name of the first missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
