/*
 * Binds one row made of a root ConstraintLayout holding a checkbox and a name label. Callers
 * inflate it on its own or under a parent, and bind casts the root before looking up the two
 * children, so a binding can be built again for an existing row view. Because the root is the same
 * object as the activityConfigurationItem field, changes made through either one reach the same
 * view.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of activity_configuration_item; the root ConstraintLayout also carries the
 * activityConfigurationItem ID, so that field and getRoot() are the same view.
 */
public final class ActivityConfigurationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityConfigurationItem;

  @NonNull
  public final CheckBox activityConfigurationItemCheckbox;

  @NonNull
  public final TextView activityConfigurationItemName;

  private ActivityConfigurationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityConfigurationItem,
      @NonNull CheckBox activityConfigurationItemCheckbox,
      @NonNull TextView activityConfigurationItemName) {
    this.rootView = rootView;
    this.activityConfigurationItem = activityConfigurationItem;
    this.activityConfigurationItemCheckbox = activityConfigurationItemCheckbox;
    this.activityConfigurationItemName = activityConfigurationItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until something adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.activity_configuration_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigurationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Not looked up: the root itself carries this id.
      ConstraintLayout activityConfigurationItem = (ConstraintLayout) rootView;

      id = R.id.activityConfigurationItemCheckbox;
      CheckBox activityConfigurationItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (activityConfigurationItemCheckbox == null) {
        break missingId;
      }

      id = R.id.activityConfigurationItemName;
      TextView activityConfigurationItemName = ViewBindings.findChildViewById(rootView, id);
      if (activityConfigurationItemName == null) {
        break missingId;
      }

      return new ActivityConfigurationItemBinding((ConstraintLayout) rootView,
          activityConfigurationItem, activityConfigurationItemCheckbox,
          activityConfigurationItemName);
    }
    // id is the last one assigned, so a missing checkbox reports
    // activityConfigurationItemCheckbox, and the name lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
