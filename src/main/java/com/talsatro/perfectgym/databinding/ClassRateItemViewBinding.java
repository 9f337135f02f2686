/*
 * Gives typed access to the nine views of class_rate_item_view: the class image, title, hour and
 * place texts, a rating bar, confirm and dismiss controls, a content group and a thank-you text.
 * Both inflate overloads build the layout and pass its root to bind. bind looks up each view by id
 * in a fixed order and fails fast with a NullPointerException naming the first one that is absent.
 * The private constructor is reached only after every lookup succeeds, so an existing binding
 * never holds a null view.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

import com.willy.ratingbar.ScaleRatingBar;

/**
 * Holds the views of class_rate_item_view, one class to rate, whose root must be a
 * ConstraintLayout.
 */
public final class ClassRateItemViewBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is kept private and handed out only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView classRateClassImage;

  @NonNull
  public final TextView classRateClassTitle;

  @NonNull
  public final Button classRateConfirm;

  @NonNull
  public final TextView classRateDismiss;

  @NonNull
  public final TextView classRateHour;

  @NonNull
  public final TextView classRatePlace;

  /**
   * Comes from the com.willy.ratingbar library rather than the platform, but bind finds it by id
   * in the same way as the other views.
   */
  @NonNull
  public final ScaleRatingBar classRatingBar;

  /**
   * A ConstraintLayout Group references other views by id, so a caller can hide or show all of
   * them together through this one field.
   */
  @NonNull
  public final Group content;

  @NonNull
  public final TextView thankYou;

  /**
   * Called only from bind after all nine lookups have returned non-null views, so every field is
   * set exactly once and never reassigned.
   */
  private ClassRateItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView classRateClassImage, @NonNull TextView classRateClassTitle,
      @NonNull Button classRateConfirm, @NonNull TextView classRateDismiss,
      @NonNull TextView classRateHour, @NonNull TextView classRatePlace,
      @NonNull ScaleRatingBar classRatingBar, @NonNull Group content, @NonNull TextView thankYou) {
    this.rootView = rootView;
    this.classRateClassImage = classRateClassImage;
    this.classRateClassTitle = classRateClassTitle;
    this.classRateConfirm = classRateConfirm;
    this.classRateDismiss = classRateDismiss;
    this.classRateHour = classRateHour;
    this.classRatePlace = classRatePlace;
    this.classRatingBar = classRatingBar;
    this.content = content;
    this.thankYou = thankYou;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes are not turned into layout params, so the
   * caller must add getRoot() to a container and supply params itself.
   */
  @NonNull
  public static ClassRateItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassRateItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.class_rate_item_view, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so the returned binding is the
    // same in both cases.
    return bind(root);
  }

  @NonNull
  public static ClassRateItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed check breaks out of this labeled block and skips the constructor call, leaving id
    // set to the id that was not found.
    missingId: {
      id = R.id.classRateClassImage;
      ImageView classRateClassImage = rootView.findViewById(id);
      if (classRateClassImage == null) {
        break missingId;
      }

      id = R.id.classRateClassTitle;
      TextView classRateClassTitle = rootView.findViewById(id);
      if (classRateClassTitle == null) {
        break missingId;
      }

      id = R.id.classRateConfirm;
      Button classRateConfirm = rootView.findViewById(id);
      if (classRateConfirm == null) {
        break missingId;
      }

      id = R.id.classRateDismiss;
      TextView classRateDismiss = rootView.findViewById(id);
      if (classRateDismiss == null) {
        break missingId;
      }

      id = R.id.classRateHour;
      TextView classRateHour = rootView.findViewById(id);
      if (classRateHour == null) {
        break missingId;
      }

      id = R.id.classRatePlace;
      TextView classRatePlace = rootView.findViewById(id);
      if (classRatePlace == null) {
        break missingId;
      }

      id = R.id.classRatingBar;
      ScaleRatingBar classRatingBar = rootView.findViewById(id);
      if (classRatingBar == null) {
        break missingId;
      }

      id = R.id.content;
      Group content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.thankYou;
      TextView thankYou = rootView.findViewById(id);
      if (thankYou == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new ClassRateItemViewBinding((ConstraintLayout) rootView, classRateClassImage,
          classRateClassTitle, classRateConfirm, classRateDismiss, classRateHour, classRatePlace,
          classRatingBar, content, thankYou);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if classRateHour is absent, the four earlier lookups succeed, id is left as
    // R.id.classRateHour, and the message ends with that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
