/*
 * Binds the toolbar and description text of the delete_account_screen merge layout. inflate
 * attaches the children to the caller's parent and runs bind on it. bind checks the toolbar, then
 * the description, below that parent and throws a NullPointerException naming the first id not
 * found.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the delete account screen; the layout is a merge inflated into
 * DeleteAccountScreen.
 */
public final class DeleteAccountScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Besides the toolbar, only the description text is exposed, and this class sets no text on it.
   */
  @NonNull
  public final TextView deleteAccountDescription;

  private DeleteAccountScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull TextView deleteAccountDescription) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.deleteAccountDescription = deleteAccountDescription;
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
  public static DeleteAccountScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a named message. Inflating a merge layout into a null parent would
    // otherwise fail inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.delete_account_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static DeleteAccountScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      // A non-ViewGroup rootView makes this first lookup return null, so that misuse is reported
      // as a missing toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.deleteAccountDescription;
      TextView deleteAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountDescription == null) {
        break missingId;
      }

      return new DeleteAccountScreenBinding(rootView, toolbar, deleteAccountDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
