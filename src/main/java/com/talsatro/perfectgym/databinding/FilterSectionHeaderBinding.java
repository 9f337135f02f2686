/*
 * Wraps one filter_section_header row, whose root is a ConstraintLayout, and exposes the arrow
 * image, the title text and the header view. inflate builds the row, optionally attaches it, and
 * passes it to bind. bind finds the three views by id in a fixed order and throws on the first
 * missing one.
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

/**
 * Holds the views of filter_section_header, the collapsible header row of a filter section; the
 * header view covers the whole row and takes the clicks.
 */
public final class FilterSectionHeaderBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot with its ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView filterSectionArrow;

  @NonNull
  public final TextView filterSectionTitle;

  /**
   * Typed as a plain View, so a view of any kind with this id is accepted without a
   * ClassCastException.
   */
  @NonNull
  public final View header;

  private FilterSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView filterSectionArrow, @NonNull TextView filterSectionTitle,
      @NonNull View header) {
    this.rootView = rootView;
    this.filterSectionArrow = filterSectionArrow;
    this.filterSectionTitle = filterSectionTitle;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until the row is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.filter_section_header, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSectionHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.filterSectionArrow;
      // The assignment casts to ImageView, so a view with this id of another type throws
      // ClassCastException before the null check.
      ImageView filterSectionArrow = rootView.findViewById(id);
      if (filterSectionArrow == null) {
        break missingId;
      }

      id = R.id.filterSectionTitle;
      TextView filterSectionTitle = rootView.findViewById(id);
      if (filterSectionTitle == null) {
        break missingId;
      }

      id = R.id.header;
      // findViewById tests rootView itself first, so a root carrying the header id would be bound
      // here as header.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new FilterSectionHeaderBinding((ConstraintLayout) rootView, filterSectionArrow,
          filterSectionTitle, header);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
