/*
 * Holds a typed reference to the single ClassesDetailsBoxView of the sign_up_for_classes_view
 * layout. inflate attaches that layout's views directly to a required parent and binds against the
 * parent, so getRoot returns the caller's container. bind throws a NullPointerException naming
 * blueBox if no descendant has that id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView;

public final class SignUpForClassesViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClassesDetailsBoxView blueBox;

  private SignUpForClassesViewBinding(@NonNull View rootView,
      @NonNull ClassesDetailsBoxView blueBox) {
    this.rootView = rootView;
    this.blueBox = blueBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpForClassesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflation, because the annotation is
    // not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. Their
    // only handle afterwards is parent.
    inflater.inflate(R.layout.sign_up_for_classes_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SignUpForClassesViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.blueBox;
      ClassesDetailsBoxView blueBox = rootView.findViewById(id);
      if (blueBox == null) {
        break missingId;
      }

      return new SignUpForClassesViewBinding(rootView, blueBox);
    }
    // There is only one lookup, so any failure reports R.id.blueBox by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
