/*
 * Creates and binds one opening-hours row: a LinearLayout holding an hours text and a week-day
 * text. inflate builds the row from opening_hours_item, optionally adds it to parent, and hands
 * the row itself to bind, so getRoot returns the row. bind requires both texts to lie below the
 * row and reports the first missing one by resource name.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the week day and hours of one opening hours row.
 */
public final class OpeningHoursItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openingHoursItemHours;

  @NonNull
  public final TextView openingHoursItemWeekDay;

  private OpeningHoursItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView openingHoursItemHours, @NonNull TextView openingHoursItemWeekDay) {
    this.rootView = rootView;
    this.openingHoursItemHours = openingHoursItemHours;
    this.openingHoursItemWeekDay = openingHoursItemWeekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpeningHoursItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A row made this way has no parent yet, so its root receives layout params only when a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpeningHoursItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.opening_hours_item, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true; otherwise addView is
      // called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpeningHoursItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.openingHoursItemHours;
      // The hours text is looked up first, so when both texts are missing the message names
      // openingHoursItemHours.
      TextView openingHoursItemHours = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursItemHours == null) {
        break missingId;
      }

      id = R.id.openingHoursItemWeekDay;
      TextView openingHoursItemWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursItemWeekDay == null) {
        break missingId;
      }

      // The row must be a LinearLayout; any other root type throws ClassCastException here after
      // both lookups pass.
      return new OpeningHoursItemBinding((LinearLayout) rootView, openingHoursItemHours,
          openingHoursItemWeekDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
