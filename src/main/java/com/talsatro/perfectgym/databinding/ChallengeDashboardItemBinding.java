/*
 * Wraps one challenge dashboard item, whose root view is itself a Frame, together with its title
 * and subtitle text views. Each inflate overload produces a root, either detached or added to a
 * parent, and passes it to bind. bind casts that root and finds the two texts beneath it, throwing
 * with the resource name of the first text that is absent.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.Frame;

public final class ChallengeDashboardItemBinding implements ViewBinding {
  @NonNull
  private final Frame rootView;

  /**
   * This is the same object as rootView: bind casts the root instead of searching for it. A root
   * that is not a Frame therefore fails with ClassCastException rather than with the missing-view
   * error.
   */
  @NonNull
  public final Frame itemFrame;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView itemTitle;

  private ChallengeDashboardItemBinding(@NonNull Frame rootView, @NonNull Frame itemFrame,
      @NonNull TextView itemSubtitle, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemFrame = itemFrame;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public Frame getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so LayoutInflater uses parent only for layout params. Attaching is
    // done by hand below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.challenge_dashboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeDashboardItemBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id so the error can name the missing view.
    int id;
    missingId: {
      Frame itemFrame = (Frame) rootView;

      id = R.id.itemSubtitle;
      TextView itemSubtitle = rootView.findViewById(id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ChallengeDashboardItemBinding((Frame) rootView, itemFrame, itemSubtitle,
          itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
