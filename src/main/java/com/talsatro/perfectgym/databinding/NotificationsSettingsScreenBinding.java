/*
 * Collects the toolbar, seven ItemCheckable rows and the save button of
 * notifications_settings_screen into one holder with final public fields. inflate attaches the
 * layout's views to the given parent and binds against that parent, which then serves as the root.
 * bind can also be pointed at any container that already holds these views. Every lookup goes
 * through ViewBindings.findChildViewById, which searches only below rootView, and the first id not
 * found ends bind with a NullPointerException naming it.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.ItemCheckable;

/**
 * Holds the views of the notification settings screen; the layout is a merge inflated into
 * NotificationsSettingsScreen.
 */
public final class NotificationsSettingsScreenBinding implements ViewBinding {
  /**
   * The container the views were found under; for inflate it is the caller's parent rather than a
   * view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This binding only keeps the reference; what an ItemCheckable does is defined by that class.
   */
  @NonNull
  public final ItemCheckable notificationsSettingsBookings;

  @NonNull
  public final ItemCheckable notificationsSettingsClubGamesAndGoals;

  @NonNull
  public final ItemCheckable notificationsSettingsClub;

  @NonNull
  public final ItemCheckable notificationsSettingsDealsAndOffers;

  /**
   * bind looks up the three channel rows after the four category rows, so a missing category is
   * reported before a missing channel.
   */
  @NonNull
  public final ItemCheckable notificationsSettingsEmailChannel;

  @NonNull
  public final ItemCheckable notificationsSettingsPushChannel;

  @NonNull
  public final ItemCheckable notificationsSettingsSmsChannel;

  @NonNull
  public final Button notificationsSettingsSaveButton;

  /**
   * Ten parameters, seven of them ItemCheckable; bind must pass them in exactly this order, since
   * swapped ItemCheckable arguments would still compile.
   */
  private NotificationsSettingsScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull ItemCheckable notificationsSettingsBookings, @NonNull ItemCheckable notificationsSettingsClubGamesAndGoals, @NonNull ItemCheckable notificationsSettingsClub, @NonNull ItemCheckable notificationsSettingsDealsAndOffers, @NonNull ItemCheckable notificationsSettingsEmailChannel, @NonNull ItemCheckable notificationsSettingsPushChannel, @NonNull ItemCheckable notificationsSettingsSmsChannel, @NonNull Button notificationsSettingsSaveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.notificationsSettingsBookings = notificationsSettingsBookings;
    this.notificationsSettingsClubGamesAndGoals = notificationsSettingsClubGamesAndGoals;
    this.notificationsSettingsClub = notificationsSettingsClub;
    this.notificationsSettingsDealsAndOffers = notificationsSettingsDealsAndOffers;
    this.notificationsSettingsEmailChannel = notificationsSettingsEmailChannel;
    this.notificationsSettingsPushChannel = notificationsSettingsPushChannel;
    this.notificationsSettingsSmsChannel = notificationsSettingsSmsChannel;
    this.notificationsSettingsSaveButton = notificationsSettingsSaveButton;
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
  public static NotificationsSettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs at runtime because @NonNull alone does not reject a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With parent as root the views are attached at once; the returned parent is not needed
    // because bind takes parent directly.
    inflater.inflate(R.layout.notifications_settings_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static NotificationsSettingsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself, and returns null when rootView is not a ViewGroup; in that case the toolbar is the
      // view reported missing.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsBookings;
      // For example, if the layout had no notificationsSettingsBookings, id would still hold that
      // id when the break jumps out, and the message would end with its resource name.
      ItemCheckable notificationsSettingsBookings = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsBookings == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsClubGamesAndGoals;
      ItemCheckable notificationsSettingsClubGamesAndGoals = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsClubGamesAndGoals == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsClub;
      ItemCheckable notificationsSettingsClub = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsClub == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsDealsAndOffers;
      ItemCheckable notificationsSettingsDealsAndOffers = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsDealsAndOffers == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsEmailChannel;
      ItemCheckable notificationsSettingsEmailChannel = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsEmailChannel == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPushChannel;
      ItemCheckable notificationsSettingsPushChannel = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPushChannel == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsSmsChannel;
      ItemCheckable notificationsSettingsSmsChannel = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsSmsChannel == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsSaveButton;
      Button notificationsSettingsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsSaveButton == null) {
        break missingId;
      }

      return new NotificationsSettingsScreenBinding(rootView, toolbar, notificationsSettingsBookings, notificationsSettingsClubGamesAndGoals, notificationsSettingsClub, notificationsSettingsDealsAndOffers, notificationsSettingsEmailChannel, notificationsSettingsPushChannel, notificationsSettingsSmsChannel, notificationsSettingsSaveButton);
    }
    // Reached only after a break, with id still set to the lookup that failed; getResourceName
    // turns that id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
