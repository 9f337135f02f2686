/*
 * Turns a view tree inflated from classes_filter_clubs_section into typed fields: inflate creates
 * the tree and hands its root to bind, the only place a binding is constructed. bind looks up the
 * button and recycler anywhere under the root, finds the header only among the root's children,
 * and builds the header's own binding from it. If any lookup fails, bind throws
 * NullPointerException naming the first missing id; if the root is not a ConstraintLayout, the
 * cast throws ClassCastException instead.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of classes_filter_clubs_section, inflated into ClubsFilterSection, with a nested
 * FilterSectionHeaderBinding for the section header; the root doubles as clubsFilterRoot.
 */
public final class ClassesFilterClubsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allClubsButton;

  @NonNull
  public final RecyclerView classesFilterRecycler;

  /**
   * Holds the same reference as rootView, since bind passes one cast view for both, so changes
   * made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout clubsFilterRoot;

  /**
   * Built by FilterSectionHeaderBinding.bind on the header view, so its own fields were already
   * looked up when this binding was created.
   */
  @NonNull
  public final FilterSectionHeaderBinding sectionHeader;

  private ClassesFilterClubsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allClubsButton, @NonNull RecyclerView classesFilterRecycler,
      @NonNull ConstraintLayout clubsFilterRoot,
      @NonNull FilterSectionHeaderBinding sectionHeader) {
    this.rootView = rootView;
    this.allClubsButton = allClubsButton;
    this.classesFilterRecycler = classesFilterRecycler;
    this.clubsFilterRoot = clubsFilterRoot;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesFilterClubsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without container layout params; the
    // caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesFilterClubsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.classes_filter_clubs_section, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesFilterClubsSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.allClubsButton;
      TextView allClubsButton = rootView.findViewById(id);
      if (allClubsButton == null) {
        break missingId;
      }

      // Lookups run in field order, so when both this recycler and allClubsButton are missing only
      // allClubsButton is reported.
      id = R.id.classesFilterRecycler;
      RecyclerView classesFilterRecycler = rootView.findViewById(id);
      if (classesFilterRecycler == null) {
        break missingId;
      }

      // The root doubles as clubsFilterRoot; a root of another type throws ClassCastException.
      ConstraintLayout clubsFilterRoot = (ConstraintLayout) rootView;

      // The included layout is found as a plain View and then wrapped in its own binding.
      id = R.id.sectionHeader;
      // Unlike findViewById, this searches only the root's children and their subtrees, never the
      // root itself, and returns null when the root is not a ViewGroup.
      View sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }
      FilterSectionHeaderBinding binding_sectionHeader = FilterSectionHeaderBinding.bind(sectionHeader);

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new ClassesFilterClubsSectionBinding((ConstraintLayout) rootView, allClubsButton,
          classesFilterRecycler, clubsFilterRoot, binding_sectionHeader);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so a missing header yields a message
    // ending in id/sectionHeader.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
