/*
 * Binds the icon and label views of class_type_item. Both inflate overloads create the layout,
 * attach it only when asked, and pass the root to bind. bind finds both children with
 * ViewBindings.findChildViewById, which searches below the root but never the root itself, and
 * then casts the root to LinearLayout.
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
 * Holds the icon and label of one class type.
 */
public final class ClassTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView classTypeIcon;

  @NonNull
  public final TextView classTypeLabel;

  private ClassTypeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView classTypeIcon,
      @NonNull TextView classTypeLabel) {
    this.rootView = rootView;
    this.classTypeIcon = classTypeIcon;
    this.classTypeLabel = classTypeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.class_type_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classTypeIcon;
      ImageView classTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (classTypeIcon == null) {
        break missingId;
      }

      id = R.id.classTypeLabel;
      TextView classTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (classTypeLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, and it is reached
      // only after both children were found.
      return new ClassTypeItemBinding((LinearLayout) rootView, classTypeIcon, classTypeLabel);
    }
    // For example, if classTypeLabel is missing, id stays R.id.classTypeLabel and that resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
