/*
 * Creates and binds one opening-hours exception row, whose top view must be a LinearLayout holding
 * a dates text and an hours text. inflate builds the row from opening_hours_exceptions_item, adds
 * it to parent only when asked, and passes the row to bind. bind finds the two texts below the row
 * and keeps the row as the root. A missing text gives a NullPointerException naming its id; a root
 * of another type gives a ClassCastException.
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
 * Holds the dates and hours of one opening hours exception.
 */
public final class OpeningHoursExceptionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openingHoursExceptionsItemDates;

  @NonNull
  public final TextView openingHoursExceptionsItemHours;

  private OpeningHoursExceptionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView openingHoursExceptionsItemDates,
      @NonNull TextView openingHoursExceptionsItemHours) {
    this.rootView = rootView;
    this.openingHoursExceptionsItemDates = openingHoursExceptionsItemDates;
    this.openingHoursExceptionsItemHours = openingHoursExceptionsItemHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpeningHoursExceptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row gets no layout params at inflation and must receive them from
    // whatever container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpeningHoursExceptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.opening_hours_exceptions_item, parent, false);
    // If attachToParent is true while parent is null, the addView call on parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpeningHoursExceptionsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.openingHoursExceptionsItemDates;
      // findChildViewById skips rootView itself and returns null for a root that is not a
      // ViewGroup, so both texts must lie below the row's top view.
      TextView openingHoursExceptionsItemDates = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursExceptionsItemDates == null) {
        break missingId;
      }

      id = R.id.openingHoursExceptionsItemHours;
      TextView openingHoursExceptionsItemHours = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursExceptionsItemHours == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a missing text is reported before a
      // wrong root type.
      return new OpeningHoursExceptionsItemBinding((LinearLayout) rootView,
          openingHoursExceptionsItemDates, openingHoursExceptionsItemHours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
