/*
 * Binds charges_view's header and text views, its pay, retry and dismiss buttons, and its
 * in-progress, success and failure LinearLayouts to typed fields. inflate builds the view
 * detached, attaches it only on request, and passes the new root to bind. bind looks up all eight
 * views in a fixed order and stops at the first missing one. Only when every lookup succeeds and
 * the root is a LinearLayout does it return a binding. The fields are final, so one binding always
 * refers to the same views.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of charges_view, inflated into ChargesView, whose root must be a LinearLayout;
 * the three state containers and the pay button take turns.
 */
public final class ChargesViewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button chargePaymentButton;

  @NonNull
  public final Button chargePaymentDismissButton;

  @NonNull
  public final LinearLayout chargePaymentFailureLay;

  @NonNull
  public final TextView chargePaymentHeader;

  @NonNull
  public final LinearLayout chargePaymentInProgressLay;

  @NonNull
  public final Button chargePaymentRetryButton;

  @NonNull
  public final LinearLayout chargePaymentSuccessLay;

  @NonNull
  public final TextView chargePaymentText;

  /**
   * Every argument is a view bind has already found, so none is null.
   */
  private ChargesViewBinding(@NonNull LinearLayout rootView, @NonNull Button chargePaymentButton,
      @NonNull Button chargePaymentDismissButton, @NonNull LinearLayout chargePaymentFailureLay,
      @NonNull TextView chargePaymentHeader, @NonNull LinearLayout chargePaymentInProgressLay,
      @NonNull Button chargePaymentRetryButton, @NonNull LinearLayout chargePaymentSuccessLay,
      @NonNull TextView chargePaymentText) {
    this.rootView = rootView;
    this.chargePaymentButton = chargePaymentButton;
    this.chargePaymentDismissButton = chargePaymentDismissButton;
    this.chargePaymentFailureLay = chargePaymentFailureLay;
    this.chargePaymentHeader = chargePaymentHeader;
    this.chargePaymentInProgressLay = chargePaymentInProgressLay;
    this.chargePaymentRetryButton = chargePaymentRetryButton;
    this.chargePaymentSuccessLay = chargePaymentSuccessLay;
    this.chargePaymentText = chargePaymentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.charges_view, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root keeps the lookups inside this view even after it joins a parent.
    return bind(root);
  }

  @NonNull
  public static ChargesViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chargePaymentButton;
      // findViewById searches this root and all its descendants and returns the first match.
      Button chargePaymentButton = rootView.findViewById(id);
      if (chargePaymentButton == null) {
        break missingId;
      }

      id = R.id.chargePaymentDismissButton;
      Button chargePaymentDismissButton = rootView.findViewById(id);
      if (chargePaymentDismissButton == null) {
        break missingId;
      }

      id = R.id.chargePaymentFailureLay;
      // If a view with this id exists but is not a LinearLayout, this assignment throws
      // ClassCastException rather than reaching the missing-view exception.
      LinearLayout chargePaymentFailureLay = rootView.findViewById(id);
      if (chargePaymentFailureLay == null) {
        break missingId;
      }

      // The lookups run in a fixed order. With both the header and the in-progress layout absent,
      // the break here leaves id as R.id.chargePaymentHeader, and the in-progress layout is never
      // checked.
      id = R.id.chargePaymentHeader;
      TextView chargePaymentHeader = rootView.findViewById(id);
      if (chargePaymentHeader == null) {
        break missingId;
      }

      id = R.id.chargePaymentInProgressLay;
      LinearLayout chargePaymentInProgressLay = rootView.findViewById(id);
      if (chargePaymentInProgressLay == null) {
        break missingId;
      }

      id = R.id.chargePaymentRetryButton;
      Button chargePaymentRetryButton = rootView.findViewById(id);
      if (chargePaymentRetryButton == null) {
        break missingId;
      }

      id = R.id.chargePaymentSuccessLay;
      LinearLayout chargePaymentSuccessLay = rootView.findViewById(id);
      if (chargePaymentSuccessLay == null) {
        break missingId;
      }

      id = R.id.chargePaymentText;
      TextView chargePaymentText = rootView.findViewById(id);
      if (chargePaymentText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new ChargesViewBinding((LinearLayout) rootView, chargePaymentButton,
          chargePaymentDismissButton, chargePaymentFailureLay, chargePaymentHeader,
          chargePaymentInProgressLay, chargePaymentRetryButton, chargePaymentSuccessLay,
          chargePaymentText);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
