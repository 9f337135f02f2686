/*
 * Creates or wraps one referral row whose root is a LinearLayout, exposing its club, name and
 * status text views and its separator. Both inflate overloads build a fresh row from referral_item
 * and pass its root to bind; the one-argument form has no parent, so the row gets no layout params
 * from one and is not attached. Unlike the merge-based bindings here, getRoot returns the row's
 * own root, typed as LinearLayout.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of one referral row.
 */
public final class ReferralItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView referralItemClub;

  @NonNull
  public final TextView referralItemName;

  @NonNull
  public final View referralItemSeparator;

  @NonNull
  public final TextView referralItemStatusName;

  private ReferralItemBinding(@NonNull LinearLayout rootView, @NonNull TextView referralItemClub,
      @NonNull TextView referralItemName, @NonNull View referralItemSeparator,
      @NonNull TextView referralItemStatusName) {
    this.rootView = rootView;
    this.referralItemClub = referralItemClub;
    this.referralItemName = referralItemName;
    this.referralItemSeparator = referralItemSeparator;
    this.referralItemStatusName = referralItemStatusName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is created detached and the caller must add it to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.referral_item, parent, false);
    // When attachToParent is true, parent must be non-null, since the row is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding keeps the row root, not parent, even when the row was attached.
    return bind(root);
  }

  @NonNull
  public static ReferralItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // bind assumes rootView is the row's LinearLayout; the cast at the end throws
    // ClassCastException for any other root, but only after all four child lookups succeed.
    missingId: {
      id = R.id.referralItemClub;
      TextView referralItemClub = ViewBindings.findChildViewById(rootView, id);
      if (referralItemClub == null) {
        break missingId;
      }

      id = R.id.referralItemName;
      TextView referralItemName = ViewBindings.findChildViewById(rootView, id);
      if (referralItemName == null) {
        break missingId;
      }

      id = R.id.referralItemSeparator;
      View referralItemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (referralItemSeparator == null) {
        break missingId;
      }

      id = R.id.referralItemStatusName;
      TextView referralItemStatusName = ViewBindings.findChildViewById(rootView, id);
      if (referralItemStatusName == null) {
        break missingId;
      }

      return new ReferralItemBinding((LinearLayout) rootView, referralItemClub, referralItemName,
          referralItemSeparator, referralItemStatusName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
