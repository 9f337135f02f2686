/*
 * Holds typed references to a content frame and three text views of the sandbox layout, which is
 * inflated into a caller-supplied parent instead of under its own root. inflate adds the views to
 * that parent and binds against it, so getRoot returns the parent. bind checks the four ids in
 * order and throws a NullPointerException naming the first id it could not find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class SandboxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout sandboxContent;

  @NonNull
  public final TextView sandboxDots;

  @NonNull
  public final TextView sandboxEye;

  @NonNull
  public final TextView sandboxName;

  private SandboxBinding(@NonNull View rootView, @NonNull FrameLayout sandboxContent,
      @NonNull TextView sandboxDots, @NonNull TextView sandboxEye, @NonNull TextView sandboxName) {
    this.rootView = rootView;
    this.sandboxContent = sandboxContent;
    this.sandboxDots = sandboxDots;
    this.sandboxEye = sandboxEye;
    this.sandboxName = sandboxName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime. This check makes a null parent fail at
    // once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a root is given, the two-argument inflate attaches the new views to parent. The
    // parent, not a returned view, is what gets bound next.
    inflater.inflate(R.layout.sandbox, parent);
    // findViewById covers every descendant of parent, so views parent already held before
    // inflation are searched as well.
    return bind(parent);
  }

  @NonNull
  public static SandboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sandboxContent;
      FrameLayout sandboxContent = rootView.findViewById(id);
      if (sandboxContent == null) {
        break missingId;
      }

      id = R.id.sandboxDots;
      TextView sandboxDots = rootView.findViewById(id);
      if (sandboxDots == null) {
        break missingId;
      }

      id = R.id.sandboxEye;
      TextView sandboxEye = rootView.findViewById(id);
      if (sandboxEye == null) {
        break missingId;
      }

      id = R.id.sandboxName;
      TextView sandboxName = rootView.findViewById(id);
      if (sandboxName == null) {
        break missingId;
      }

      return new SandboxBinding(rootView, sandboxContent, sandboxDots, sandboxEye, sandboxName);
    }
    // For example, if sandboxEye is absent, the content and dots lookups succeed, id is left as
    // R.id.sandboxEye, and its resource name goes into the message without sandboxName being
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
