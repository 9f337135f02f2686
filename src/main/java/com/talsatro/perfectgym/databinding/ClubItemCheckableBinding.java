/*
 * Binds a club row with a checkbox: the checkbox itself plus a nested ClubItemBinding for the
 * included club row. bind first finds the checkbox, then finds the included row among the root's
 * children and delegates to ClubItemBinding.bind. A missing view anywhere in either layout stops
 * binding with a named NullPointerException.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of club_item_checkable, a club row with a checkbox, with a nested ClubItemBinding
 * for the included club row.
 */
public final class ClubItemCheckableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxView;

  /**
   * Nested binding for the included row; its views are reached as clubItem.clubNameView and so on.
   */
  @NonNull
  public final ClubItemBinding clubItem;

  private ClubItemCheckableBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkboxView,
      @NonNull ClubItemBinding clubItem) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.clubItem = clubItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubItemCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the LinearLayout root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubItemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.club_item_checkable, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubItemCheckableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkboxView;
      CheckBox checkboxView = rootView.findViewById(id);
      if (checkboxView == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.clubItem;
      // Unlike the checkbox lookup, this search skips rootView itself and looks only inside its
      // children.
      View clubItem = ViewBindings.findChildViewById(rootView, id);
      if (clubItem == null) {
        break missingId;
      }
      // Throws its own NullPointerException if the included row lacks any of its five views; that
      // error names the inner view, not clubItem.
      ClubItemBinding binding_clubItem = ClubItemBinding.bind(clubItem);

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new ClubItemCheckableBinding((LinearLayout) rootView, checkboxView, binding_clubItem);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
