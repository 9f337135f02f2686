/*
 * Collects the title, date-time, content, not-found group, not-found image and toolbar of
 * notification_details_screen into one holder with final fields. inflate adds the layout to the
 * given parent and binds from that parent, so getRoot returns the caller's container. bind alone
 * works on any hierarchy that holds the six ids. The lookups run in a fixed order, and the first
 * missing id ends the method with a NullPointerException naming it, so a built binding never holds
 * a null view.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of notification_details_screen, merged into NotificationDetailsScreen.
 */
public final class NotificationDetailsScreenBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; it is not checked against any particular layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationDateTime;

  /**
   * A ConstraintLayout Group; changing its visibility applies to the views it references, so they
   * can be shown or hidden together.
   */
  @NonNull
  public final Group notificationNotFoundGroup;

  @NonNull
  public final ImageView notificationNotFoundImage;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final Toolbar toolbar;

  private NotificationDetailsScreenBinding(@NonNull View rootView,
      @NonNull TextView notificationContent, @NonNull TextView notificationDateTime,
      @NonNull Group notificationNotFoundGroup, @NonNull ImageView notificationNotFoundImage,
      @NonNull TextView notificationTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.notificationContent = notificationContent;
    this.notificationDateTime = notificationDateTime;
    this.notificationNotFoundGroup = notificationNotFoundGroup;
    this.notificationNotFoundImage = notificationNotFoundImage;
    this.notificationTitle = notificationTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is passed as root, this call attaches the views and returns parent itself,
    // which is why its result is not kept.
    inflater.inflate(R.layout.notification_details_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static NotificationDetailsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.notificationContent;
      // rootView.findViewById also checks rootView itself, so a root carrying this id would match.
      TextView notificationContent = rootView.findViewById(id);
      if (notificationContent == null) {
        break missingId;
      }

      // If this lookup fails, the message names notificationDateTime even when later views are
      // missing too, because only the first gap is reported.
      id = R.id.notificationDateTime;
      TextView notificationDateTime = rootView.findViewById(id);
      if (notificationDateTime == null) {
        break missingId;
      }

      id = R.id.notificationNotFoundGroup;
      Group notificationNotFoundGroup = rootView.findViewById(id);
      if (notificationNotFoundGroup == null) {
        break missingId;
      }

      id = R.id.notificationNotFoundImage;
      ImageView notificationNotFoundImage = rootView.findViewById(id);
      if (notificationNotFoundImage == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments must follow the private constructor's parameter order; three are TextViews,
      // so a swap would compile but mix up the fields.
      return new NotificationDetailsScreenBinding(rootView, notificationContent,
          notificationDateTime, notificationNotFoundGroup, notificationNotFoundImage,
          notificationTitle, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
