/*
 * Wraps the participants_icons layout and exposes its single RecyclerView. inflate adds the
 * layout's views directly into a caller-supplied parent and then passes that same parent to bind.
 * bind looks up the RecyclerView by id beneath the given view and either builds the binding or
 * throws, naming the missing id. After inflate, getRoot therefore returns the parent itself.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the row of participant photos of participants_icons, merged into ParticipantsIcons.
 */
public final class ParticipantsIconsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * bind never leaves this null: when the lookup fails it throws instead of constructing the
   * binding.
   */
  @NonNull
  public final RecyclerView participantsIconsRecyclerView;

  private ParticipantsIconsBinding(@NonNull View rootView,
      @NonNull RecyclerView participantsIconsRecyclerView) {
    this.rootView = rootView;
    this.participantsIconsRecyclerView = participantsIconsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantsIconsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument LayoutInflater.inflate attaches the inflated views to
    // parent at once and returns parent.
    inflater.inflate(R.layout.participants_icons, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static ParticipantsIconsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.participantsIconsRecyclerView;
      RecyclerView participantsIconsRecyclerView = rootView.findViewById(id);
      if (participantsIconsRecyclerView == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type can serve as the root here, unlike the
      // FrameLayout-rooted item bindings.
      return new ParticipantsIconsBinding(rootView, participantsIconsRecyclerView);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
