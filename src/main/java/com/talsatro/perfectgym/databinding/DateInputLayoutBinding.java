/*
 * Binds the single TextInputEditText of date_input_layout. inflate adds the layout to the caller's
 * parent and binds against that parent, while bind alone works on any view containing the
 * dateEditText id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import com.talsatro.perfectgym.R;

/**
 * Holds the date field of date_input_layout, merged into DateInputLayout.
 */
public final class DateInputLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This is the only view looked up; nothing else in the layout is reachable through this binding.
   */
  @NonNull
  public final TextInputEditText dateEditText;

  private DateInputLayoutBinding(@NonNull View rootView, @NonNull TextInputEditText dateEditText) {
    this.rootView = rootView;
    this.dateEditText = dateEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DateInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.date_input_layout, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static DateInputLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dateEditText;
      // findViewById also matches rootView itself. Binding directly on the edit text would
      // therefore succeed, with the edit text serving as both root and field.
      TextInputEditText dateEditText = rootView.findViewById(id);
      if (dateEditText == null) {
        break missingId;
      }

      return new DateInputLayoutBinding(rootView, dateEditText);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
