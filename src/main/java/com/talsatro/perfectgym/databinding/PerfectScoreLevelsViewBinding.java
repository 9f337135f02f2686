/*
 * Binds perfect_score_levels_view and exposes its perfectScoreLevelsList container. inflate
 * appends the layout's views to the caller's parent and then binds from that parent, so getRoot
 * returns the parent. bind finds the list among the root's children and throws a
 * NullPointerException naming the id when it is absent.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the list of perfect score levels; the layout is a merge inflated into
 * PerfectScoreLevelsView.
 */
public final class PerfectScoreLevelsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The LinearLayout found under the root; never null once the binding exists.
   */
  @NonNull
  public final LinearLayout perfectScoreLevelsList;

  private PerfectScoreLevelsViewBinding(@NonNull View rootView,
      @NonNull LinearLayout perfectScoreLevelsList) {
    this.rootView = rootView;
    this.perfectScoreLevelsList = perfectScoreLevelsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent, which becomes the root: the layout is a merge and
   * has no root view of its own.
   */
  @NonNull
  public static PerfectScoreLevelsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here explicitly, with a
    // message naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.perfect_score_levels_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PerfectScoreLevelsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.perfectScoreLevelsList;
      // findChildViewById searches the children of rootView, so the list must sit beneath the root
      // rather than be the root.
      LinearLayout perfectScoreLevelsList = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelsList == null) {
        break missingId;
      }

      // The root is stored as given, with no cast, so any parent type works.
      return new PerfectScoreLevelsViewBinding(rootView, perfectScoreLevelsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
