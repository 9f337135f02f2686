/*
 * Binds the privacy settings layout, which is merged straight into a caller-supplied container, to
 * typed fields: two ItemCheckable rows, a save button, a LinearLayout section, a toolbar and a
 * nested LoaderBinding for the included loader. inflate adds the layout's children to parent and
 * then binds parent itself, so getRoot returns the container and not a view from the layout. bind
 * may also be used on a container that already holds these children. It fails with a
 * NullPointerException naming the first id it cannot find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.ItemCheckable;

/**
 * Holds the views of the privacy settings screen, with the included loader as a nested
 * LoaderBinding; the layout is a merge inflated into PrivacySettingsScreen.
 */
public final class PrivacySettingsScreenBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind, which is the parent ViewGroup when inflate is used, so
   * no cast to a layout type is done.
   */
  @NonNull
  private final View rootView;

  /**
   * Wraps the included loader layout, whose own views are reached through this nested binding
   * rather than as fields here.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final ItemCheckable privacySettingsClassBookings;

  @NonNull
  public final ItemCheckable privacySettingsPerfectScore;

  @NonNull
  public final Button privacySettingsSaveButton;

  @NonNull
  public final LinearLayout privacySettingsView;

  @NonNull
  public final Toolbar toolbar;

  private PrivacySettingsScreenBinding(@NonNull View rootView, @NonNull LoaderBinding loader,
      @NonNull ItemCheckable privacySettingsClassBookings,
      @NonNull ItemCheckable privacySettingsPerfectScore, @NonNull Button privacySettingsSaveButton,
      @NonNull LinearLayout privacySettingsView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loader = loader;
    this.privacySettingsClassBookings = privacySettingsClassBookings;
    this.privacySettingsPerfectScore = privacySettingsPerfectScore;
    this.privacySettingsSaveButton = privacySettingsSaveButton;
    this.privacySettingsView = privacySettingsView;
    this.toolbar = toolbar;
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
  public static PrivacySettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Nullness annotations are not enforced at run time, so this check gives a named failure
    // before the inflater sees a null root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, which a
    // merge layout requires.
    inflater.inflate(R.layout.privacy_settings_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static PrivacySettingsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loader;
      // findChildViewById searches the descendants of rootView but not rootView itself, so the
      // container's own id never satisfies a lookup.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding, which checks the views inside it.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.privacySettingsClassBookings;
      ItemCheckable privacySettingsClassBookings = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsClassBookings == null) {
        break missingId;
      }

      id = R.id.privacySettingsPerfectScore;
      ItemCheckable privacySettingsPerfectScore = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsPerfectScore == null) {
        break missingId;
      }

      id = R.id.privacySettingsSaveButton;
      Button privacySettingsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsSaveButton == null) {
        break missingId;
      }

      id = R.id.privacySettingsView;
      LinearLayout privacySettingsView = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed on uncast, so any container holding these ids can serve as the root.
      return new PrivacySettingsScreenBinding(rootView, binding_loader,
          privacySettingsClassBookings, privacySettingsPerfectScore, privacySettingsSaveButton,
          privacySettingsView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
