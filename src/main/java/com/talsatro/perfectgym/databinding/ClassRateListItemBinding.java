/*
 * Binds the class rating list item, whose root is itself a ConstraintLayout, into typed fields.
 * Unlike the screen bindings, inflate here creates a detached view and adds it to a parent only on
 * request. bind then checks three child ids and casts the root, which also serves as listItemRoot.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class ClassRateListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView classRateDayMonth;

  @NonNull
  public final AppCompatTextView classRateDayOfWeek;

  @NonNull
  public final LinearLayout classesToRateLay;

  /**
   * This is the same object as the root returned by getRoot, exposed under its layout id.
   */
  @NonNull
  public final ConstraintLayout listItemRoot;

  private ClassRateListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView classRateDayMonth, @NonNull AppCompatTextView classRateDayOfWeek,
      @NonNull LinearLayout classesToRateLay, @NonNull ConstraintLayout listItemRoot) {
    this.rootView = rootView;
    this.classRateDayMonth = classRateDayMonth;
    this.classRateDayOfWeek = classRateDayOfWeek;
    this.classesToRateLay = classesToRateLay;
    this.listItemRoot = listItemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassRateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout parameters are applied and the inflated view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassRateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, so addView below does any attaching. A caller that
    // sets attachToParent to true must therefore supply a non-null parent.
    View root = inflater.inflate(R.layout.class_rate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassRateListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classRateDayMonth;
      AppCompatTextView classRateDayMonth = rootView.findViewById(R.id.classRateDayMonth);
      if (classRateDayMonth == null) {
        break missingId;
      }

      id = R.id.classRateDayOfWeek;
      AppCompatTextView classRateDayOfWeek = rootView.findViewById(R.id.classRateDayOfWeek);
      if (classRateDayOfWeek == null) {
        break missingId;
      }

      id = R.id.classesToRateLay;
      LinearLayout classesToRateLay = rootView.findViewById(R.id.classesToRateLay);
      if (classesToRateLay == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is given a root that is not a
      // ConstraintLayout. No id is recorded first, because no lookup can fail at this step.
      ConstraintLayout listItemRoot = (ConstraintLayout) rootView;

      return new ClassRateListItemBinding((ConstraintLayout) rootView, classRateDayMonth,
          classRateDayOfWeek, classesToRateLay, listItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
