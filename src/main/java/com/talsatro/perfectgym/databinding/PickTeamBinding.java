/*
 * Holds typed references to the close icon, name, title and list of the pick_team layout, which is
 * inflated straight into a caller-supplied parent. inflate attaches the layout's views to that
 * parent and binds against the parent, so getRoot returns the caller's container rather than a
 * view from the layout. bind looks up four ids in order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class PickTeamBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView pickTeamCloseIcon;

  @NonNull
  public final TextView pickTeamName;

  @NonNull
  public final RecyclerView pickTeamRecycler;

  @NonNull
  public final TextView pickTeamTitle;

  private PickTeamBinding(@NonNull View rootView, @NonNull ImageView pickTeamCloseIcon,
      @NonNull TextView pickTeamName, @NonNull RecyclerView pickTeamRecycler,
      @NonNull TextView pickTeamTitle) {
    this.rootView = rootView;
    this.pickTeamCloseIcon = pickTeamCloseIcon;
    this.pickTeamName = pickTeamName;
    this.pickTeamRecycler = pickTeamRecycler;
    this.pickTeamTitle = pickTeamTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickTeamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before inflation. The annotation alone
    // does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument call attaches the inflated views to parent itself.
    // No separate addView is needed, and the returned view is not used.
    inflater.inflate(R.layout.pick_team, parent);
    // The lookups run against parent's whole subtree, which also covers any views parent held
    // before this call.
    return bind(parent);
  }

  @NonNull
  public static PickTeamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pickTeamCloseIcon;
      ImageView pickTeamCloseIcon = rootView.findViewById(id);
      if (pickTeamCloseIcon == null) {
        break missingId;
      }

      id = R.id.pickTeamName;
      TextView pickTeamName = rootView.findViewById(id);
      if (pickTeamName == null) {
        break missingId;
      }

      id = R.id.pickTeamRecycler;
      RecyclerView pickTeamRecycler = rootView.findViewById(id);
      if (pickTeamRecycler == null) {
        break missingId;
      }

      id = R.id.pickTeamTitle;
      TextView pickTeamTitle = rootView.findViewById(id);
      if (pickTeamTitle == null) {
        break missingId;
      }

      return new PickTeamBinding(rootView, pickTeamCloseIcon, pickTeamName, pickTeamRecycler,
          pickTeamTitle);
    }
    // For example, if the recycler is missing, the close icon and name lookups succeed first, id
    // is left as R.id.pickTeamRecycler, and the message names that id. pickTeamTitle is then never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
