/*
 * Gives typed access to the bottom navigation bar, five settings sections and toolbar of the
 * settings_screen layout. inflate adds the layout's views straight into the caller's parent and
 * binds from it; bind can also be called on any tree that holds the same ids. Every lookup uses
 * findChildViewById, so the root itself is never matched and a root that is not a ViewGroup fails
 * at once. The first view not found ends binding with an exception, so a returned instance has all
 * seven fields set.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.profile.settings.SettingsSection;

/**
 * Holds the views of the settings screen; the layout is a merge inflated into SettingsScreen.
 */
public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * BottomNavigationBar is an app type, so the view with this id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BottomNavigationBar bottomNavigation;

  /**
   * The five SettingsSection fields share one type, so only their ids tell them apart and a
   * swapped id in the layout would bind the wrong section without any error.
   */
  @NonNull
  public final SettingsSection changePasswordSection;

  @NonNull
  public final SettingsSection changeUnitsSection;

  @NonNull
  public final SettingsSection classRemindersSection;

  @NonNull
  public final SettingsSection notificationsSection;

  @NonNull
  public final SettingsSection privacySection;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind builds instances only once all seven lookups have succeeded.
   */
  private SettingsScreenBinding(@NonNull View rootView,
      @NonNull BottomNavigationBar bottomNavigation, @NonNull SettingsSection changePasswordSection,
      @NonNull SettingsSection changeUnitsSection, @NonNull SettingsSection classRemindersSection,
      @NonNull SettingsSection notificationsSection, @NonNull SettingsSection privacySection,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.changePasswordSection = changePasswordSection;
    this.changeUnitsSection = changeUnitsSection;
    this.classRemindersSection = classRemindersSection;
    this.notificationsSection = notificationsSection;
    this.privacySection = privacySection;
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
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, because a null parent would make inflate treat the layout differently and
    // bind(parent) could not search anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.settings_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      // findChildViewById walks rootView's children in order and returns the first descendant
      // match, excluding rootView itself.
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.changePasswordSection;
      // For example, if privacySection alone were missing, the five lookups before it would
      // succeed, id would be R.id.privacySection at the break and the toolbar lookup would not
      // run.
      SettingsSection changePasswordSection = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordSection == null) {
        break missingId;
      }

      id = R.id.changeUnitsSection;
      SettingsSection changeUnitsSection = ViewBindings.findChildViewById(rootView, id);
      if (changeUnitsSection == null) {
        break missingId;
      }

      id = R.id.classRemindersSection;
      SettingsSection classRemindersSection = ViewBindings.findChildViewById(rootView, id);
      if (classRemindersSection == null) {
        break missingId;
      }

      id = R.id.notificationsSection;
      SettingsSection notificationsSection = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSection == null) {
        break missingId;
      }

      id = R.id.privacySection;
      SettingsSection privacySection = ViewBindings.findChildViewById(rootView, id);
      if (privacySection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters; all five sections share a type,
      // so a swap here would still compile.
      return new SettingsScreenBinding(rootView, bottomNavigation, changePasswordSection,
          changeUnitsSection, classRemindersSection, notificationsSection, privacySection, toolbar);
    }
    // id still holds the value set just before the failing lookup, so the name reported is exactly
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
