/*
 * Collects the close icon, scroll button, scroll view, two background views and the regular and
 * exception lists of opening_hours_screen into one holder. inflate adds the layout's views to the
 * given parent and binds against that parent, which becomes the root. bind can also run on any
 * container already holding these ids. Each of the eight lookups uses
 * ViewBindings.findChildViewById, so the views must lie below rootView. The first one missing ends
 * bind with a NullPointerException naming it, so a built binding has every final field non-null.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the opening hours screen; the layout is a merge inflated into
 * OpeningHoursScreen.
 */
public final class OpeningHoursScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView openingHoursCloseIcon;

  /**
   * Typed as LinearLayout, so a view under this id of another class throws ClassCastException in
   * bind.
   */
  @NonNull
  public final LinearLayout openingHoursExceptionsLayout;

  @NonNull
  public final LinearLayout openingHoursExceptionsList;

  /**
   * Exposed as a LinearLayout, so callers can add rows to it with addView, for example roots built
   * through OpeningHoursItemBinding.
   */
  @NonNull
  public final LinearLayout openingHoursList;

  /**
   * A plain View, like openingHoursScrollBackground; only View methods are available on these
   * without a cast.
   */
  @NonNull
  public final View openingHoursPlaceholderAndBackground;

  @NonNull
  public final View openingHoursScrollBackground;

  @NonNull
  public final ImageView openingHoursScrollBtn;

  /**
   * Held as a ScrollView, so calls such as scrollTo or fullScroll are available without a cast.
   */
  @NonNull
  public final ScrollView openingHoursScrollView;

  /**
   * Eight views, several sharing a type; bind must pass them in this order, because swaps among
   * same-typed arguments still compile.
   */
  private OpeningHoursScreenBinding(@NonNull View rootView,
      @NonNull ImageView openingHoursCloseIcon, @NonNull LinearLayout openingHoursExceptionsLayout,
      @NonNull LinearLayout openingHoursExceptionsList, @NonNull LinearLayout openingHoursList,
      @NonNull View openingHoursPlaceholderAndBackground,
      @NonNull View openingHoursScrollBackground, @NonNull ImageView openingHoursScrollBtn,
      @NonNull ScrollView openingHoursScrollView) {
    this.rootView = rootView;
    this.openingHoursCloseIcon = openingHoursCloseIcon;
    this.openingHoursExceptionsLayout = openingHoursExceptionsLayout;
    this.openingHoursExceptionsList = openingHoursExceptionsList;
    this.openingHoursList = openingHoursList;
    this.openingHoursPlaceholderAndBackground = openingHoursPlaceholderAndBackground;
    this.openingHoursScrollBackground = openingHoursScrollBackground;
    this.openingHoursScrollBtn = openingHoursScrollBtn;
    this.openingHoursScrollView = openingHoursScrollView;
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
  public static OpeningHoursScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because @NonNull does not itself block a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent is passed as root, so the views are attached to it and the returned value, parent
    // itself, is not used.
    inflater.inflate(R.layout.opening_hours_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static OpeningHoursScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.openingHoursCloseIcon;
      // findChildViewById never matches rootView itself and yields null for a root that is not a
      // ViewGroup; in that case openingHoursCloseIcon is the view reported missing.
      ImageView openingHoursCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursCloseIcon == null) {
        break missingId;
      }

      id = R.id.openingHoursExceptionsLayout;
      LinearLayout openingHoursExceptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursExceptionsLayout == null) {
        break missingId;
      }

      id = R.id.openingHoursExceptionsList;
      LinearLayout openingHoursExceptionsList = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursExceptionsList == null) {
        break missingId;
      }

      id = R.id.openingHoursList;
      LinearLayout openingHoursList = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursList == null) {
        break missingId;
      }

      id = R.id.openingHoursPlaceholderAndBackground;
      // If the layout lacked openingHoursPlaceholderAndBackground, the first four lookups would
      // pass, id would be set here, and the message would end with this id's resource name.
      View openingHoursPlaceholderAndBackground = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursPlaceholderAndBackground == null) {
        break missingId;
      }

      id = R.id.openingHoursScrollBackground;
      View openingHoursScrollBackground = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursScrollBackground == null) {
        break missingId;
      }

      id = R.id.openingHoursScrollBtn;
      ImageView openingHoursScrollBtn = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursScrollBtn == null) {
        break missingId;
      }

      id = R.id.openingHoursScrollView;
      ScrollView openingHoursScrollView = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursScrollView == null) {
        break missingId;
      }

      return new OpeningHoursScreenBinding(rootView, openingHoursCloseIcon,
          openingHoursExceptionsLayout, openingHoursExceptionsList, openingHoursList,
          openingHoursPlaceholderAndBackground, openingHoursScrollBackground, openingHoursScrollBtn,
          openingHoursScrollView);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
