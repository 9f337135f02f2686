/*
 * Binds the bottom_navigation_item layout, a LinearLayout root holding an icon ImageView and a
 * label TextView. inflate creates the layout detached, attaches it to parent only when asked, then
 * passes the new root to bind. bind looks up the icon before the label, so when both are missing
 * the error names the icon. It returns a binding only when both views exist and the root is a
 * LinearLayout.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the icon and label of bottom_navigation_item, inflated into BottomNavigationItemView.
 */
public final class BottomNavigationItemBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout so getRoot can return the specific type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navItemIconView;

  @NonNull
  public final TextView navItemLabelView;

  private BottomNavigationItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navItemIconView, @NonNull TextView navItemLabelView) {
    this.rootView = rootView;
    this.navItemIconView = navItemIconView;
    this.navItemLabelView = navItemLabelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, the only valid combination when there is no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.bottom_navigation_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on root rather than parent, so the lookups stay inside this one item even after it
    // is attached to a larger view.
    return bind(root);
  }

  @NonNull
  public static BottomNavigationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.navItemIconView;
      // findViewById searches only this root and its descendants, so several items under one
      // parent, all sharing these ids, each bind to their own icon and label.
      ImageView navItemIconView = rootView.findViewById(id);
      if (navItemIconView == null) {
        break missingId;
      }

      // This lookup runs only after the icon was found, so a failure here leaves id at the label.
      id = R.id.navItemLabelView;
      TextView navItemLabelView = rootView.findViewById(id);
      if (navItemLabelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new BottomNavigationItemBinding((LinearLayout) rootView, navItemIconView,
          navItemLabelView);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
