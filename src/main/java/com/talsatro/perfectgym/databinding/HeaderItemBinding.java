/*
 * Binds the one required text view of a row layout whose root must be a FrameLayout, inflating it
 * either detached or added to a given parent.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the title of one section header row.
 */
public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerItemName;

  private HeaderItemBinding(@NonNull FrameLayout rootView, @NonNull TextView headerItemName) {
    this.rootView = rootView;
    this.headerItemName = headerItemName;
  }

  /**
   * Returns the FrameLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.headerItemName;
      TextView headerItemName = ViewBindings.findChildViewById(rootView, id);
      if (headerItemName == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root throws ClassCastException
      // here, after the child lookup has already succeeded.
      return new HeaderItemBinding((FrameLayout) rootView, headerItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
