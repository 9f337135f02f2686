/*
 * Binds the leaderboard view layout, exposing its RecyclerView. The layout is inflated straight
 * into a parent, and inflate then calls bind on that parent, so the parent becomes the binding
 * root.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class LeaderboardViewBinding implements ViewBinding {
  private final @NonNull View rootView;

  public final @NonNull RecyclerView leaderboardRecyclerView;

  private LeaderboardViewBinding(@NonNull View rootView,
      @NonNull RecyclerView leaderboardRecyclerView) {
    this.rootView = rootView;
    this.leaderboardRecyclerView = leaderboardRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is refused with a named
    // exception before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching through the two-argument inflate is what lets the later bind call find the list
    // inside the parent.
    inflater.inflate(R.layout.leaderboard_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LeaderboardViewBinding bind(@NonNull View rootView) {
    RecyclerView leaderboardRecyclerView;
    // There is only one lookup, so the id is checked directly without a labeled block. A missing
    // list throws with a message ending in "…:id/leaderboardRecyclerView".
    int id = R.id.leaderboardRecyclerView;
    leaderboardRecyclerView = rootView.findViewById(id);
    if (leaderboardRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LeaderboardViewBinding(rootView, leaderboardRecyclerView);
  }
}
