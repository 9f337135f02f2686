/*
 * Binds the reminder settings screen: a toolbar, a reminders RecyclerView, a save button and an
 * included loader that is exposed through its own binding. inflate merges the layout into the
 * caller's parent and binds against it, so that parent is the root. bind uses
 * ViewBindings.findChildViewById, which searches the root's descendants but never the root itself,
 * and finds nothing when the root is not a ViewGroup.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the class reminder settings screen, with the included loader as a nested
 * LoaderBinding; the layout is a merge inflated into ClassReminderSettingsScreen.
 */
public final class ClassReminderSettingsScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Exposed as a binding rather than a View, so callers reach the included layout's views through
   * it.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final Button reminderSettingsSaveButton;

  @NonNull
  public final RecyclerView remindersRecycler;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives the loader's binding, not its raw view; bind builds that binding before it checks the
   * remaining ids.
   */
  private ClassReminderSettingsScreenBinding(@NonNull View rootView, @NonNull LoaderBinding loader,
      @NonNull Button reminderSettingsSaveButton, @NonNull RecyclerView remindersRecycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loader = loader;
    this.reminderSettingsSaveButton = reminderSettingsSaveButton;
    this.remindersRecycler = remindersRecycler;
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
  public static ClassReminderSettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.class_reminder_settings_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ClassReminderSettingsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loader;
      // Looking up the include's id finds the root view of the included layout, which is then
      // handed to LoaderBinding.bind.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding, which checks the views inside it.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      // Any exception raised while binding the loader happens before this lookup and the later
      // ones run.
      id = R.id.reminderSettingsSaveButton;
      Button reminderSettingsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderSettingsSaveButton == null) {
        break missingId;
      }

      id = R.id.remindersRecycler;
      RecyclerView remindersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (remindersRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClassReminderSettingsScreenBinding(rootView, binding_loader,
          reminderSettingsSaveButton, remindersRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if remindersRecycler is missing, id holds R.id.remindersRecycler when the block
    // is left, and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
