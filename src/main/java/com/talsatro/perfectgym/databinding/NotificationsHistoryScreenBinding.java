/*
 * Gathers the mark-as-read button, empty-state text, recycler, swipe-to-refresh container and
 * toolbar of notifications_history_screen into one holder. inflate attaches the layout to the
 * caller's parent and binds from that parent. bind can also be called on an existing hierarchy.
 * Lookups go in a fixed order, and the first missing id aborts with a NullPointerException
 * carrying its resource name, so a returned binding has every field set.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of notifications_history_screen, merged into NotificationsHistoryScreen.
 */
public final class NotificationsHistoryScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button markAsReadButton;

  @NonNull
  public final TextView notificationsHistoryEmptyView;

  /**
   * Nothing here sets an adapter or a layout manager; a RecyclerView needs both from the caller
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView notificationsRecycler;

  /**
   * Held as its own field next to the recycler; how the two are nested is decided by the layout,
   * not by this class.
   */
  @NonNull
  public final SwipeRefreshLayout notificationsSwipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  private NotificationsHistoryScreenBinding(@NonNull View rootView,
      @NonNull Button markAsReadButton, @NonNull TextView notificationsHistoryEmptyView,
      @NonNull RecyclerView notificationsRecycler,
      @NonNull SwipeRefreshLayout notificationsSwipeToRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.markAsReadButton = markAsReadButton;
    this.notificationsHistoryEmptyView = notificationsHistoryEmptyView;
    this.notificationsRecycler = notificationsRecycler;
    this.notificationsSwipeToRefresh = notificationsSwipeToRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsHistoryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Parent is passed as root, so the views are attached to it and the returned view, which is
    // parent, is not used.
    inflater.inflate(R.layout.notifications_history_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static NotificationsHistoryScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.markAsReadButton;
      Button markAsReadButton = rootView.findViewById(id);
      if (markAsReadButton == null) {
        break missingId;
      }

      id = R.id.notificationsHistoryEmptyView;
      TextView notificationsHistoryEmptyView = rootView.findViewById(id);
      if (notificationsHistoryEmptyView == null) {
        break missingId;
      }

      id = R.id.notificationsRecycler;
      // The declared type is checked on assignment; a view with this id of another class throws
      // ClassCastException here.
      RecyclerView notificationsRecycler = rootView.findViewById(id);
      if (notificationsRecycler == null) {
        break missingId;
      }

      id = R.id.notificationsSwipeToRefresh;
      SwipeRefreshLayout notificationsSwipeToRefresh = rootView.findViewById(id);
      if (notificationsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Every field is final and set once here, so reaching a replaced view later needs a new bind
      // call.
      return new NotificationsHistoryScreenBinding(rootView, markAsReadButton,
          notificationsHistoryEmptyView, notificationsRecycler, notificationsSwipeToRefresh,
          toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
