/*
 * Wraps a view tree that already holds the slot name and time text views: bind looks both up under
 * the given root and returns a holder with final fields, or throws naming the first id it could
 * not find. There is no inflate method, so the caller must inflate the row and pass its root.
 */
package com.talsatro.perfectgym.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one free personal-training time.
 */
public final class PtSlotItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slotName;

  @NonNull
  public final TextView slotTime;

  private PtSlotItemBinding(@NonNull View rootView, @NonNull TextView slotName, @NonNull TextView slotTime) {
    this.rootView = rootView;
    this.slotName = slotName;
    this.slotTime = slotTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PtSlotItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block is left by break as soon as a lookup returns null, so id then holds the
    // failed id; reaching the return means both views were found.
    missingId: {
      id = R.id.slotName;
      TextView slotName = ViewBindings.findChildViewById(rootView, id);
      if (slotName == null) {
        break missingId;
      }

      id = R.id.slotTime;
      TextView slotTime = ViewBindings.findChildViewById(rootView, id);
      if (slotTime == null) {
        break missingId;
      }

      return new PtSlotItemBinding(rootView, slotName, slotTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

