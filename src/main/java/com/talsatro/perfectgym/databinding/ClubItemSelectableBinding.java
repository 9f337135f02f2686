/*
 * Binds a selectable club row whose only direct content is the included club_item. inflate creates
 * a FrameLayout root and hands it to bind. bind locates the included row among the root's children
 * and builds a nested ClubItemBinding from it.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds one selectable club row; the club's own views come from the included club_item as a
 * nested ClubItemBinding.
 */
public final class ClubItemSelectableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All club views are reached through this nested binding, such as clubItem.clubNameView.
   */
  @NonNull
  public final ClubItemBinding clubItem;

  private ClubItemSelectableBinding(@NonNull FrameLayout rootView,
      @NonNull ClubItemBinding clubItem) {
    this.rootView = rootView;
    this.clubItem = clubItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubItemSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubItemSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done explicitly.
    View root = inflater.inflate(R.layout.club_item_selectable, parent, false);
    // attachToParent true with a null parent fails in addView, so callers passing true must supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubItemSelectableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clubItem;
      View clubItem = ViewBindings.findChildViewById(rootView, id);
      if (clubItem == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding, which checks the views inside it.
      ClubItemBinding binding_clubItem = ClubItemBinding.bind(clubItem);

      // The cast fails with ClassCastException when rootView is not a FrameLayout, after the
      // nested binding has already been built.
      return new ClubItemSelectableBinding((FrameLayout) rootView, binding_clubItem);
    }
    // id still holds R.id.clubItem, the only id this method sets; failures inside the row are
    // thrown by ClubItemBinding.bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
