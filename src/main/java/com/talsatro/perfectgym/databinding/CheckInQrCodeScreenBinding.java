/*
 * Binds the check-in code screen's toolbar, code text, valid-until text and regenerate button. The
 * layout is a merge, so inflate adds its children directly to the given parent and binds that
 * parent, which then serves as the root. bind looks the four views up in order, toolbar first. It
 * returns a binding only if all four are present; otherwise it throws with the name of the first
 * missing id.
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
 * Holds the views of the check-in code screen; the layout is a merge inflated into
 * CheckInQrCodeScreen.
 */
public final class CheckInQrCodeScreenBinding implements ViewBinding {
  /**
   * Holds whatever parent or view the caller supplied, which can contain views beyond this
   * layout's own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView qrCodeText;

  @NonNull
  public final TextView qrCodeValidUntil;

  @NonNull
  public final Button qrCodeRegenerateButton;

  private CheckInQrCodeScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull TextView qrCodeText, @NonNull TextView qrCodeValidUntil, @NonNull Button qrCodeRegenerateButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.qrCodeText = qrCodeText;
    this.qrCodeValidUntil = qrCodeValidUntil;
    this.qrCodeRegenerateButton = qrCodeRegenerateButton;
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
  public static CheckInQrCodeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation; this explicit check makes a null parent fail with a named
    // exception before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.check_in_qr_code_screen, parent);
    // The merge's children now live directly in parent, so parent is the view to search.
    return bind(parent);
  }

  @NonNull
  public static CheckInQrCodeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of the block past the return, and id then names the failing
    // view; for example, id is R.id.qrCodeText when the toolbar was found but the text was not.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches only the descendants of the root, not the root itself.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.qrCodeText;
      TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      id = R.id.qrCodeValidUntil;
      TextView qrCodeValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeValidUntil == null) {
        break missingId;
      }

      id = R.id.qrCodeRegenerateButton;
      Button qrCodeRegenerateButton = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeRegenerateButton == null) {
        break missingId;
      }

      return new CheckInQrCodeScreenBinding(rootView, toolbar, qrCodeText, qrCodeValidUntil, qrCodeRegenerateButton);
    }
    // Converts the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
