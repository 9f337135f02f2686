/*
 * Holds typed references to the views of the no_internet_connection layout and offers three ways
 * to get them. Both inflate overloads create the layout detached from any parent and, if asked,
 * add it to the parent afterwards. They then pass the new root to bind, which looks up each
 * required child by id and either builds the binding or throws, naming the first id it could not
 * find. The root must be a ConstraintLayout, and it is stored twice: as the private root and as
 * the public noInternetConnectionView field.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class NoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noInternetConnectionDescriptionView;

  @NonNull
  public final ImageView noInternetConnectionIcon;

  @NonNull
  public final TextView noInternetConnectionTextView;

  /**
   * This is the same object as rootView. bind assigns the cast root to both fields, so this field
   * needs no child lookup of its own.
   */
  @NonNull
  public final ConstraintLayout noInternetConnectionView;

  private NoInternetConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noInternetConnectionDescriptionView,
      @NonNull ImageView noInternetConnectionIcon, @NonNull TextView noInternetConnectionTextView,
      @NonNull ConstraintLayout noInternetConnectionView) {
    this.rootView = rootView;
    this.noInternetConnectionDescriptionView = noInternetConnectionDescriptionView;
    this.noInternetConnectionIcon = noInternetConnectionIcon;
    this.noInternetConnectionTextView = noInternetConnectionTextView;
    this.noInternetConnectionView = noInternetConnectionView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container until
    // something later adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without attaching;
    // attaching happens only on request just below. If attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetConnectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.noInternetConnectionDescriptionView;
      TextView noInternetConnectionDescriptionView = rootView.findViewById(id);
      if (noInternetConnectionDescriptionView == null) {
        break missingId;
      }

      id = R.id.noInternetConnectionIcon;
      ImageView noInternetConnectionIcon = rootView.findViewById(id);
      if (noInternetConnectionIcon == null) {
        break missingId;
      }

      id = R.id.noInternetConnectionTextView;
      TextView noInternetConnectionTextView = rootView.findViewById(id);
      if (noInternetConnectionTextView == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout. Any other root type fails here with a
      // ClassCastException, but only after all three child lookups have succeeded.
      ConstraintLayout noInternetConnectionView = (ConstraintLayout) rootView;

      return new NoInternetConnectionBinding((ConstraintLayout) rootView,
          noInternetConnectionDescriptionView, noInternetConnectionIcon,
          noInternetConnectionTextView, noInternetConnectionView);
    }
    // This line is reached only through a break, and id then holds the first id, in lookup order,
    // that was not found. For example, if only the icon is absent, id is
    // R.id.noInternetConnectionIcon and getResourceName gives its full package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
