/*
 * Gives typed access to the app bar, toolbar, email field and button of the add-new-email layout.
 * inflate puts the layout's views into a parent the caller supplies and binds against that parent,
 * so getRoot returns the parent itself. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first one that is absent, so a binding exists only when all four
 * views were found.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class AddNewEmailScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button findMyMembershipButton;

  @NonNull
  public final TextInputEditText membershipEmailEditText;

  @NonNull
  public final Toolbar toolbar;

  private AddNewEmailScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull Button findMyMembershipButton, @NonNull TextInputEditText membershipEmailEditText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.findMyMembershipButton = findMyMembershipButton;
    this.membershipEmailEditText = membershipEmailEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewEmailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at run time, so this check makes a null parent fail at once
    // with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated views to parent, which is why its return value
    // is ignored and bind searches from parent.
    inflater.inflate(R.layout.add_new_email_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static AddNewEmailScreenBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.findMyMembershipButton;
      Button findMyMembershipButton = rootView.findViewById(id);
      if (findMyMembershipButton == null) {
        break missingId;
      }

      id = R.id.membershipEmailEditText;
      TextInputEditText membershipEmailEditText = rootView.findViewById(id);
      if (membershipEmailEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new AddNewEmailScreenBinding((View) rootView, appBarLayout, findMyMembershipButton,
          membershipEmailEditText, toolbar);
    }
    // id still holds the value of the lookup that failed: if only the toolbar is missing, the
    // first three lookups pass and the message ends with the toolbar id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
