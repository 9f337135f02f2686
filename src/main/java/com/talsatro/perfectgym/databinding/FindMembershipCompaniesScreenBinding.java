/*
 * Binds the description text, the companies RecyclerView, the search field and the toolbar that
 * find_membership_companies_screen adds to a parent container. inflate attaches the layout's
 * children to parent and binds that same parent, so the container, not a new view, is the root.
 * bind checks the four views in the order description, list, search, toolbar and throws naming the
 * first one missing. It holds no state beyond the view references.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of find_membership_companies_screen, merged into
 * FindMembershipCompaniesScreen.
 */
public final class FindMembershipCompaniesScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView findMembershipCompaniesDescription;

  @NonNull
  public final RecyclerView findMembershipCompaniesList;

  /**
   * This is the framework android.widget.SearchView, not the AppCompat one, so a view of the other
   * class with this id makes the lookup's cast fail.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  private FindMembershipCompaniesScreenBinding(@NonNull View rootView,
      @NonNull TextView findMembershipCompaniesDescription,
      @NonNull RecyclerView findMembershipCompaniesList, @NonNull SearchView searchView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.findMembershipCompaniesDescription = findMembershipCompaniesDescription;
    this.findMembershipCompaniesList = findMembershipCompaniesList;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMembershipCompaniesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null root implies attaching, so the views sit directly in parent. Calling inflate
    // twice on one parent adds a second set, and bind then returns the first set in child order.
    inflater.inflate(R.layout.find_membership_companies_screen, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static FindMembershipCompaniesScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.findMembershipCompaniesDescription;
      // findViewById walks rootView and its descendants depth-first, so the first view in that
      // order with this id wins.
      TextView findMembershipCompaniesDescription = rootView.findViewById(id);
      if (findMembershipCompaniesDescription == null) {
        break missingId;
      }

      id = R.id.findMembershipCompaniesList;
      RecyclerView findMembershipCompaniesList = rootView.findViewById(id);
      if (findMembershipCompaniesList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FindMembershipCompaniesScreenBinding(rootView, findMembershipCompaniesDescription,
          findMembershipCompaniesList, searchView, toolbar);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
