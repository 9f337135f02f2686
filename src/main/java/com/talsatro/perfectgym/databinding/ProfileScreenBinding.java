/*
 * Binds the profile screen layout, merged into a caller's container, to typed fields: a toolbar,
 * name and email text views, and twelve buttons. inflate appends the merged children to parent and
 * binds parent, so getRoot returns that container rather than a view from the layout. bind looks
 * up all fifteen views one by one in field order and returns a binding only when each one exists.
 * The first missing view aborts the search and is reported by resource name in a
 * NullPointerException.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the profile screen; the layout is a merge inflated into ProfileScreen.
 */
public final class ProfileScreenBinding implements ViewBinding {
  /**
   * For both inflate and bind, this is the container that holds the merged children, and it is
   * never cast.
   */
  @NonNull
  private final View rootView;

  /**
   * The id toolbar is also used by other screens' layouts, but lookups are scoped to rootView, so
   * only this container's toolbar is found.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profileEmail;

  /**
   * Every button from here to profileLogoutButton is required, so removing one from the layout
   * makes bind throw unless its field and lookup are removed too.
   */
  @NonNull
  public final Button profileEditButton;

  @NonNull
  public final Button profileMemberCardButton;

  @NonNull
  public final Button profileContractsButton;

  @NonNull
  public final Button profileProductsButton;

  @NonNull
  public final Button profileGoalButton;

  @NonNull
  public final Button profileActivitiesButton;

  @NonNull
  public final Button profileIntegrationsButton;

  @NonNull
  public final Button profilePerfectScoreButton;

  @NonNull
  public final Button profileReferralsButton;

  @NonNull
  public final Button profileSettingsButton;

  @NonNull
  public final Button profileDeleteAccountButton;

  @NonNull
  public final Button profileLogoutButton;

  /**
   * The parameter order must match the arguments of the single constructor call in bind. All
   * parameters after the email are Buttons, so a swap would still compile.
   */
  private ProfileScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull TextView profileName, @NonNull TextView profileEmail, @NonNull Button profileEditButton, @NonNull Button profileMemberCardButton, @NonNull Button profileContractsButton, @NonNull Button profileProductsButton, @NonNull Button profileGoalButton, @NonNull Button profileActivitiesButton, @NonNull Button profileIntegrationsButton, @NonNull Button profilePerfectScoreButton, @NonNull Button profileReferralsButton, @NonNull Button profileSettingsButton, @NonNull Button profileDeleteAccountButton, @NonNull Button profileLogoutButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.profileName = profileName;
    this.profileEmail = profileEmail;
    this.profileEditButton = profileEditButton;
    this.profileMemberCardButton = profileMemberCardButton;
    this.profileContractsButton = profileContractsButton;
    this.profileProductsButton = profileProductsButton;
    this.profileGoalButton = profileGoalButton;
    this.profileActivitiesButton = profileActivitiesButton;
    this.profileIntegrationsButton = profileIntegrationsButton;
    this.profilePerfectScoreButton = profilePerfectScoreButton;
    this.profileReferralsButton = profileReferralsButton;
    this.profileSettingsButton = profileSettingsButton;
    this.profileDeleteAccountButton = profileDeleteAccountButton;
    this.profileLogoutButton = profileLogoutButton;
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
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Nullness annotations are not checked at run time, so a null parent is rejected here with a
    // named exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the merged children straight to parent, so a second call would add another full set
    // of views.
    inflater.inflate(R.layout.profile_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow field order, not alphabetical order, and that order decides which id is named
    // when several are missing.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches only the descendants of rootView, so a toolbar id on the
      // container itself would not count.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileEmail;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profileEditButton;
      Button profileEditButton = ViewBindings.findChildViewById(rootView, id);
      if (profileEditButton == null) {
        break missingId;
      }

      id = R.id.profileMemberCardButton;
      Button profileMemberCardButton = ViewBindings.findChildViewById(rootView, id);
      if (profileMemberCardButton == null) {
        break missingId;
      }

      id = R.id.profileContractsButton;
      Button profileContractsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileContractsButton == null) {
        break missingId;
      }

      id = R.id.profileProductsButton;
      Button profileProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileProductsButton == null) {
        break missingId;
      }

      id = R.id.profileGoalButton;
      Button profileGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (profileGoalButton == null) {
        break missingId;
      }

      id = R.id.profileActivitiesButton;
      Button profileActivitiesButton = ViewBindings.findChildViewById(rootView, id);
      if (profileActivitiesButton == null) {
        break missingId;
      }

      id = R.id.profileIntegrationsButton;
      Button profileIntegrationsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileIntegrationsButton == null) {
        break missingId;
      }

      id = R.id.profilePerfectScoreButton;
      Button profilePerfectScoreButton = ViewBindings.findChildViewById(rootView, id);
      if (profilePerfectScoreButton == null) {
        break missingId;
      }

      id = R.id.profileReferralsButton;
      Button profileReferralsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileReferralsButton == null) {
        break missingId;
      }

      id = R.id.profileSettingsButton;
      Button profileSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsButton == null) {
        break missingId;
      }

      // Example: with profileDeleteAccountButton and profileLogoutButton both absent, the search
      // breaks at this lookup, so the message names only the delete-account id.
      id = R.id.profileDeleteAccountButton;
      Button profileDeleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (profileDeleteAccountButton == null) {
        break missingId;
      }

      id = R.id.profileLogoutButton;
      Button profileLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (profileLogoutButton == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed, with the arguments in the constructor's
      // parameter order.
      return new ProfileScreenBinding(rootView, toolbar, profileName, profileEmail, profileEditButton, profileMemberCardButton, profileContractsButton, profileProductsButton, profileGoalButton, profileActivitiesButton, profileIntegrationsButton, profilePerfectScoreButton, profileReferralsButton, profileSettingsButton, profileDeleteAccountButton, profileLogoutButton);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers get no compile-time prompt to handle a layout
    // mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
