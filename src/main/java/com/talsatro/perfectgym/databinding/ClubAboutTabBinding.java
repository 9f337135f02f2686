/*
 * Binds the eight views of the club about tab: description title and text with read-more and
 * read-less labels, an equipment title and list, a people-in-club count and a row of link icons.
 * inflate adds the merge layout into the caller's parent and binds that parent, so the parent
 * becomes the root returned by getRoot. bind requires all eight views. It stops at the first
 * missing one and throws with its resource name.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.clubs.details.tab.PeopleInClubCountView;

/**
 * Holds the views of the club about tab; the layout is a merge inflated into ClubAboutView.
 */
public final class ClubAboutTabBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in; after a direct bind it is whatever view the caller
   * supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView clubDescriptionText;

  @NonNull
  public final TextView clubDescriptionTitle;

  @NonNull
  public final TextView equipmentTitle;

  @NonNull
  public final RecyclerView equipmentView;

  @NonNull
  public final PeopleInClubCountView peopleInClubView;

  /**
   * readLessView and readMoreView are both required by bind, so a layout without either one fails
   * to bind.
   */
  @NonNull
  public final TextView readLessView;

  @NonNull
  public final TextView readMoreView;

  @NonNull
  public final RecyclerView urlsIconsView;

  private ClubAboutTabBinding(@NonNull View rootView, @NonNull TextView clubDescriptionText,
      @NonNull TextView clubDescriptionTitle, @NonNull TextView equipmentTitle,
      @NonNull RecyclerView equipmentView, @NonNull PeopleInClubCountView peopleInClubView,
      @NonNull TextView readLessView, @NonNull TextView readMoreView,
      @NonNull RecyclerView urlsIconsView) {
    this.rootView = rootView;
    this.clubDescriptionText = clubDescriptionText;
    this.clubDescriptionTitle = clubDescriptionTitle;
    this.equipmentTitle = equipmentTitle;
    this.equipmentView = equipmentView;
    this.peopleInClubView = peopleInClubView;
    this.readLessView = readLessView;
    this.readMoreView = readMoreView;
    this.urlsIconsView = urlsIconsView;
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
  public static ClubAboutTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime despite the annotation, so a null parent fails here with the name parent
    // instead of deeper in inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.club_about_tab, parent);
    return bind(parent);
  }

  /**
   * Lookups run in field order and only among rootView's children. If, say, peopleInClubView is
   * absent, the first four succeed and id is left at R.id.peopleInClubView. readLessView,
   * readMoreView and urlsIconsView are then not searched.
   */
  @NonNull
  public static ClubAboutTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clubDescriptionText;
      TextView clubDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (clubDescriptionText == null) {
        break missingId;
      }

      id = R.id.clubDescriptionTitle;
      TextView clubDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (clubDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.equipmentTitle;
      TextView equipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTitle == null) {
        break missingId;
      }

      id = R.id.equipmentView;
      RecyclerView equipmentView = ViewBindings.findChildViewById(rootView, id);
      if (equipmentView == null) {
        break missingId;
      }

      id = R.id.peopleInClubView;
      PeopleInClubCountView peopleInClubView = ViewBindings.findChildViewById(rootView, id);
      if (peopleInClubView == null) {
        break missingId;
      }

      id = R.id.readLessView;
      TextView readLessView = ViewBindings.findChildViewById(rootView, id);
      if (readLessView == null) {
        break missingId;
      }

      id = R.id.readMoreView;
      TextView readMoreView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreView == null) {
        break missingId;
      }

      id = R.id.urlsIconsView;
      RecyclerView urlsIconsView = ViewBindings.findChildViewById(rootView, id);
      if (urlsIconsView == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view, so no field of the binding is null.
      return new ClubAboutTabBinding(rootView, clubDescriptionText, clubDescriptionTitle,
          equipmentTitle, equipmentView, peopleInClubView, readLessView, readMoreView,
          urlsIconsView);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
