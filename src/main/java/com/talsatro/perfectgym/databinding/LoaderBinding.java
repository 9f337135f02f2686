/*
 * Wraps the loader layout, a FrameLayout root holding one ProgressBar, in a binding object. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up roundLoader and
 * either returns a new holder whose fields never change or throws naming the missing id. bind
 * alone serves a view that is already inflated, such as the loader include that
 * MembershipScreenBinding wraps.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the round progress indicator of the loader layout, which screens include under the id
 * loader; the include id replaces the root id, so only roundLoader is looked up.
 */
public final class LoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar roundLoader;

  /**
   * Private, so instances come only from bind, after the progress bar is known to exist.
   */
  private LoaderBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar roundLoader) {
    this.rootView = rootView;
    this.roundLoader = roundLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes from the XML are not applied, and the view is
   * left unattached for the caller to add.
   */
  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.loader, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id still holding the lookup that failed, and the code after
    // the block turns that id into the message.
    missingId: {
      id = R.id.roundLoader;
      ProgressBar roundLoader = rootView.findViewById(id);
      if (roundLoader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a FrameLayout.
      return new LoaderBinding((FrameLayout) rootView, roundLoader);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
