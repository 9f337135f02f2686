/*
 * Builds a holder for one notification list row. inflate creates the row from notification_item,
 * optionally adds it to a parent, and hands the new row to bind. bind finds the background, title,
 * content and date-time views under that row and then casts the row itself to FrameLayout, so
 * getRoot returns the row typed as a FrameLayout. Unlike the screen bindings, the root here is the
 * row's own top view, not a container supplied by the caller.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of notification_item, one row of the notifications list, whose root must be a
 * FrameLayout.
 */
public final class NotificationItemBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return it without callers having to cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View notificationBackground;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationDateTime;

  @NonNull
  public final TextView notificationTitle;

  private NotificationItemBinding(@NonNull FrameLayout rootView,
      @NonNull View notificationBackground, @NonNull TextView notificationContent,
      @NonNull TextView notificationDateTime, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationBackground = notificationBackground;
    this.notificationContent = notificationContent;
    this.notificationDateTime = notificationDateTime;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row's root gets no layout params at inflation; the container that
    // later adds the row supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new row, not parent, so getRoot returns the row whether or not it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.notificationBackground;
      // Each findViewById searches the row and all its descendants; a match of the wrong type
      // throws ClassCastException on assignment.
      View notificationBackground = rootView.findViewById(id);
      if (notificationBackground == null) {
        break missingId;
      }

      id = R.id.notificationContent;
      TextView notificationContent = rootView.findViewById(id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notificationDateTime;
      TextView notificationDateTime = rootView.findViewById(id);
      if (notificationDateTime == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a FrameLayout.
      return new NotificationItemBinding((FrameLayout) rootView, notificationBackground,
          notificationContent, notificationDateTime, notificationTitle);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
