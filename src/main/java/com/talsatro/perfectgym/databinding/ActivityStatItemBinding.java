/*
 * Binds one statistic row: a LinearLayout root holding a divider, an icon, a type label and a
 * value label. The row can be inflated alone or under a parent, with optional attachment. bind
 * resolves the four children before it casts the root, so a missing child is reported even when
 * the root type is also wrong.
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
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one activity statistic row.
 */
public final class ActivityStatItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class may carry this id in the layout.
   */
  @NonNull
  public final View activityStatItemDivider;

  @NonNull
  public final ImageView activityStatItemIcon;

  @NonNull
  public final TextView activityStatItemType;

  @NonNull
  public final TextView activityStatItemValue;

  private ActivityStatItemBinding(@NonNull LinearLayout rootView,
      @NonNull View activityStatItemDivider, @NonNull ImageView activityStatItemIcon,
      @NonNull TextView activityStatItemType, @NonNull TextView activityStatItemValue) {
    this.rootView = rootView;
    this.activityStatItemDivider = activityStatItemDivider;
    this.activityStatItemIcon = activityStatItemIcon;
    this.activityStatItemType = activityStatItemType;
    this.activityStatItemValue = activityStatItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row stays detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.activity_stat_item, parent, false);
    // Requires a non-null parent when true; a null parent here would fail on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The divider is looked up first, so when several views are absent the message names the
      // earliest one in this order.
      id = R.id.activityStatItemDivider;
      View activityStatItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityStatItemDivider == null) {
        break missingId;
      }

      id = R.id.activityStatItemIcon;
      ImageView activityStatItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityStatItemIcon == null) {
        break missingId;
      }

      id = R.id.activityStatItemType;
      TextView activityStatItemType = ViewBindings.findChildViewById(rootView, id);
      if (activityStatItemType == null) {
        break missingId;
      }

      id = R.id.activityStatItemValue;
      TextView activityStatItemValue = ViewBindings.findChildViewById(rootView, id);
      if (activityStatItemValue == null) {
        break missingId;
      }

      // The cast comes after all lookups and throws ClassCastException if rootView is not a
      // LinearLayout.
      return new ActivityStatItemBinding((LinearLayout) rootView, activityStatItemDivider,
          activityStatItemIcon, activityStatItemType, activityStatItemValue);
    }
    // Reached only through a break, with id holding the failed lookup; a missing value label
    // yields a name ending in id/activityStatItemValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
