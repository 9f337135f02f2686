/*
 * Binds the check box, name and separator of a row layout whose root must be a LinearLayout,
 * inflating it either detached or added to a given parent.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the name, check box and separator of one checkable row; a click on the row toggles the
 * check box.
 */
public final class ItemCheckableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final TextView itemName;

  /**
   * Typed as a plain View, so the separator can be any view class.
   */
  @NonNull
  public final View itemSeparator;

  private ItemCheckableBinding(@NonNull LinearLayout rootView, @NonNull CheckBox itemCheckbox,
      @NonNull TextView itemName, @NonNull View itemSeparator) {
    this.rootView = rootView;
    this.itemCheckbox = itemCheckbox;
    this.itemName = itemName;
    this.itemSeparator = itemSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout, so callers can use the root without a cast.
    return rootView;
  }

  @NonNull
  public static ItemCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.item_checkable, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; passing null with true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Example: with itemName missing, itemCheckbox is found and id becomes R.id.itemName. The
    // break then skips the separator lookup, and the exception names itemName's resource.
    missingId: {
      id = R.id.itemCheckbox;
      CheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemSeparator;
      View itemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemSeparator == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here,
      // even though all three children were found.
      return new ItemCheckableBinding((LinearLayout) rootView, itemCheckbox, itemName,
          itemSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
