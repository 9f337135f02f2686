/*
 * Binds one prize row layout, a LinearLayout with a description, an icon and a name, to typed
 * fields. inflate creates the row detached, optionally adds it to parent, and passes it to bind.
 * bind looks up the three children and throws a NullPointerException naming the first one that is
 * missing.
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
 * Holds the views of one referral prize row.
 */
public final class PrizeItemBinding implements ViewBinding {
  /**
   * This is always the row itself, because bind casts its argument to LinearLayout before storing
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prizeItemDescription;

  @NonNull
  public final ImageView prizeItemIcon;

  @NonNull
  public final TextView prizeItemName;

  private PrizeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView prizeItemDescription,
      @NonNull ImageView prizeItemIcon, @NonNull TextView prizeItemName) {
    this.rootView = rootView;
    this.prizeItemDescription = prizeItemDescription;
    this.prizeItemIcon = prizeItemIcon;
    this.prizeItemName = prizeItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row is created without container layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.prize_item, parent, false);
    // A true attachToParent combined with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrizeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.prizeItemDescription;
      // findChildViewById skips rootView itself and searches its descendants, so the row root's
      // own id is never matched.
      TextView prizeItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (prizeItemDescription == null) {
        break missingId;
      }

      id = R.id.prizeItemIcon;
      ImageView prizeItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (prizeItemIcon == null) {
        break missingId;
      }

      id = R.id.prizeItemName;
      TextView prizeItemName = ViewBindings.findChildViewById(rootView, id);
      if (prizeItemName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException even after all
      // lookups have passed.
      return new PrizeItemBinding((LinearLayout) rootView, prizeItemDescription, prizeItemIcon,
          prizeItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
