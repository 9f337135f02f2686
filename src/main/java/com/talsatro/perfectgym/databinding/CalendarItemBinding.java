/*
 * Binds calendar_item, a FrameLayout-rooted cell holding a booked-date indicator, a date
 * LinearLayout, and TextViews for the day of month and the day of week. inflate builds the cell
 * detached, attaches it only when asked, and hands the new root to bind. bind finds the four views
 * in a fixed order and returns a binding only when all of them exist. Otherwise it throws, naming
 * the first id it missed.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of calendar_item, one day of the calendar strip, whose root must be a
 * FrameLayout.
 */
public final class CalendarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View bookedDateIndicatorView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dayOfMonthView;

  @NonNull
  public final TextView dayOfWeekView;

  private CalendarItemBinding(@NonNull FrameLayout rootView, @NonNull View bookedDateIndicatorView,
      @NonNull LinearLayout dateLayout, @NonNull TextView dayOfMonthView,
      @NonNull TextView dayOfWeekView) {
    this.rootView = rootView;
    this.bookedDateIndicatorView = bookedDateIndicatorView;
    this.dateLayout = dateLayout;
    this.dayOfMonthView = dayOfMonthView;
    this.dayOfWeekView = dayOfWeekView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Left detached with no parent, so the caller adds the root and supplies layout params later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.calendar_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root rather than the parent keeps the four lookups inside this one cell.
    return bind(root);
  }

  @NonNull
  public static CalendarItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bookedDateIndicatorView;
      // findViewById searches this root and everything under it, so each cell resolves its own
      // views even when many cells with the same ids share a parent.
      View bookedDateIndicatorView = rootView.findViewById(id);
      if (bookedDateIndicatorView == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dayOfMonthView;
      // If dayOfMonthView is missing, id stops here and dayOfWeekView is never checked, so the
      // message names only the first gap.
      TextView dayOfMonthView = rootView.findViewById(id);
      if (dayOfMonthView == null) {
        break missingId;
      }

      id = R.id.dayOfWeekView;
      TextView dayOfWeekView = rootView.findViewById(id);
      if (dayOfWeekView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a FrameLayout.
      return new CalendarItemBinding((FrameLayout) rootView, bookedDateIndicatorView, dateLayout,
          dayOfMonthView, dayOfWeekView);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
