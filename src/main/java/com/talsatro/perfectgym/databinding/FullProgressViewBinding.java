/*
 * Gathers the eighteen views of the full progress widget into one object of typed fields. They are
 * the ProgressView with its text and divider, three title lines, five subtitle positions, a
 * bottom-left frame with an image and two text lines, a bottom-right image, and ornament and
 * wreath images. inflate attaches the layout to a required parent and reuses that parent as the
 * root passed to bind. bind checks every id in a fixed order and stops at the first one it cannot
 * find. Callers therefore get either a binding with all fields set or a NullPointerException
 * naming the missing id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.ProgressView;

/**
 * Holds the views of full_progress_view, merged into FullProgressView.
 */
public final class FullProgressViewBinding implements ViewBinding {
  /**
   * Equals the parent given to inflate or the view given to bind; the binding holds no other
   * state.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bottomLeftFrameView;

  @NonNull
  public final ImageView bottomLeftImageView;

  @NonNull
  public final TextView bottomLeftTextViewLine1;

  @NonNull
  public final TextView bottomLeftTextViewLine2;

  @NonNull
  public final ImageView bottomRightImageView;

  @NonNull
  public final ImageView fullProgressViewOrnament;

  @NonNull
  public final ImageView fullProgressViewWreath;

  /**
   * Declared as a plain View, so a widget of any type under this id satisfies bind.
   */
  @NonNull
  public final View progressDividerView;

  @NonNull
  public final TextView progressTextView;

  /**
   * The app's own ProgressView, found and cast exactly like the platform widgets around it.
   */
  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView subtitleBottomTextView;

  @NonNull
  public final TextView subtitleLeftTextView;

  @NonNull
  public final TextView subtitleMiddleTextView;

  @NonNull
  public final TextView subtitleRightTextView;

  @NonNull
  public final TextView subtitleTopTextView;

  @NonNull
  public final TextView titleBottomTextView;

  @NonNull
  public final TextView titleMiddleTextView;

  @NonNull
  public final TextView titleTopTextView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FullProgressViewBinding(@NonNull View rootView, @NonNull FrameLayout bottomLeftFrameView,
      @NonNull ImageView bottomLeftImageView, @NonNull TextView bottomLeftTextViewLine1,
      @NonNull TextView bottomLeftTextViewLine2, @NonNull ImageView bottomRightImageView,
      @NonNull ImageView fullProgressViewOrnament, @NonNull ImageView fullProgressViewWreath,
      @NonNull View progressDividerView, @NonNull TextView progressTextView,
      @NonNull ProgressView progressView, @NonNull TextView subtitleBottomTextView,
      @NonNull TextView subtitleLeftTextView, @NonNull TextView subtitleMiddleTextView,
      @NonNull TextView subtitleRightTextView, @NonNull TextView subtitleTopTextView,
      @NonNull TextView titleBottomTextView, @NonNull TextView titleMiddleTextView,
      @NonNull TextView titleTopTextView) {
    this.rootView = rootView;
    this.bottomLeftFrameView = bottomLeftFrameView;
    this.bottomLeftImageView = bottomLeftImageView;
    this.bottomLeftTextViewLine1 = bottomLeftTextViewLine1;
    this.bottomLeftTextViewLine2 = bottomLeftTextViewLine2;
    this.bottomRightImageView = bottomRightImageView;
    this.fullProgressViewOrnament = fullProgressViewOrnament;
    this.fullProgressViewWreath = fullProgressViewWreath;
    this.progressDividerView = progressDividerView;
    this.progressTextView = progressTextView;
    this.progressView = progressView;
    this.subtitleBottomTextView = subtitleBottomTextView;
    this.subtitleLeftTextView = subtitleLeftTextView;
    this.subtitleMiddleTextView = subtitleMiddleTextView;
    this.subtitleRightTextView = subtitleRightTextView;
    this.subtitleTopTextView = subtitleTopTextView;
    this.titleBottomTextView = titleBottomTextView;
    this.titleMiddleTextView = titleMiddleTextView;
    this.titleTopTextView = titleTopTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FullProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      // @NonNull is not checked at run time, so this explicit test is what rejects a null parent
      // before the layout is inflated.
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the new views to parent at once.
    inflater.inflate(R.layout.full_progress_view, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static FullProgressViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Falling out of this labeled block skips the return. The code after the block therefore runs
    // only on failure, with id naming the lookup that came up empty.
    missingId: {
      id = R.id.bottomLeftFrameView;
      // findViewById checks rootView itself as well as its descendants. When an id occurs more
      // than once, the first match found is the one bound.
      FrameLayout bottomLeftFrameView = rootView.findViewById(id);
      if (bottomLeftFrameView == null) {
        break missingId;
      }

      id = R.id.bottomLeftImageView;
      ImageView bottomLeftImageView = rootView.findViewById(id);
      if (bottomLeftImageView == null) {
        break missingId;
      }

      id = R.id.bottomLeftTextViewLine1;
      TextView bottomLeftTextViewLine1 = rootView.findViewById(id);
      if (bottomLeftTextViewLine1 == null) {
        break missingId;
      }

      id = R.id.bottomLeftTextViewLine2;
      TextView bottomLeftTextViewLine2 = rootView.findViewById(id);
      if (bottomLeftTextViewLine2 == null) {
        break missingId;
      }

      id = R.id.bottomRightImageView;
      ImageView bottomRightImageView = rootView.findViewById(id);
      if (bottomRightImageView == null) {
        break missingId;
      }

      id = R.id.fullProgressViewOrnament;
      ImageView fullProgressViewOrnament = rootView.findViewById(id);
      if (fullProgressViewOrnament == null) {
        break missingId;
      }

      id = R.id.fullProgressViewWreath;
      ImageView fullProgressViewWreath = rootView.findViewById(id);
      if (fullProgressViewWreath == null) {
        break missingId;
      }

      id = R.id.progressDividerView;
      // Any view type is accepted here, so this lookup fails only when the id is absent
      // altogether.
      View progressDividerView = rootView.findViewById(id);
      if (progressDividerView == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = rootView.findViewById(id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.progressView;
      // If the view under this id is not a ProgressView, the cast on assignment throws
      // ClassCastException instead of the missing-view message.
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.subtitleBottomTextView;
      TextView subtitleBottomTextView = rootView.findViewById(id);
      if (subtitleBottomTextView == null) {
        break missingId;
      }

      id = R.id.subtitleLeftTextView;
      TextView subtitleLeftTextView = rootView.findViewById(id);
      if (subtitleLeftTextView == null) {
        break missingId;
      }

      id = R.id.subtitleMiddleTextView;
      TextView subtitleMiddleTextView = rootView.findViewById(id);
      if (subtitleMiddleTextView == null) {
        break missingId;
      }

      id = R.id.subtitleRightTextView;
      TextView subtitleRightTextView = rootView.findViewById(id);
      if (subtitleRightTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTopTextView;
      TextView subtitleTopTextView = rootView.findViewById(id);
      if (subtitleTopTextView == null) {
        break missingId;
      }

      id = R.id.titleBottomTextView;
      TextView titleBottomTextView = rootView.findViewById(id);
      if (titleBottomTextView == null) {
        break missingId;
      }

      id = R.id.titleMiddleTextView;
      TextView titleMiddleTextView = rootView.findViewById(id);
      if (titleMiddleTextView == null) {
        break missingId;
      }

      id = R.id.titleTopTextView;
      TextView titleTopTextView = rootView.findViewById(id);
      if (titleTopTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Most of them are TextView, so a
      // swap would compile and bind the wrong view to a field.
      return new FullProgressViewBinding(rootView, bottomLeftFrameView, bottomLeftImageView,
          bottomLeftTextViewLine1, bottomLeftTextViewLine2, bottomRightImageView,
          fullProgressViewOrnament, fullProgressViewWreath, progressDividerView, progressTextView,
          progressView, subtitleBottomTextView, subtitleLeftTextView, subtitleMiddleTextView,
          subtitleRightTextView, subtitleTopTextView, titleBottomTextView, titleMiddleTextView,
          titleTopTextView);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if bottomLeftTextViewLine1 is present but bottomLeftTextViewLine2 is absent, the
    // block is left at the fourth lookup and the message ends with id/bottomLeftTextViewLine2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
