/*
 * Binds the one RecyclerView of the club_picker merge layout. inflate adds the layout's children
 * to the caller's parent and hands that parent to bind. bind looks the list up by id and wraps the
 * root and the list in a holder whose fields never change. bind can also be called alone on any
 * view that already holds the list. A missing list ends in a NullPointerException that names the
 * id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the horizontal club list under the map; the layout is a merge inflated into
 * ClubPickerView.
 */
public final class ClubPickerBinding implements ViewBinding {
  /**
   * This is the view passed to bind. After inflate it is the caller's parent, so getRoot returns a
   * view this class did not create.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView clubPickerRecyclerView;

  private ClubPickerBinding(@NonNull View rootView, @NonNull RecyclerView clubPickerRecyclerView) {
    this.rootView = rootView;
    this.clubPickerRecyclerView = clubPickerRecyclerView;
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
  public static ClubPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.club_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static ClubPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clubPickerRecyclerView;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // when rootView is not a ViewGroup. Either case ends in the exception below.
      RecyclerView clubPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (clubPickerRecyclerView == null) {
        break missingId;
      }

      return new ClubPickerBinding(rootView, clubPickerRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
