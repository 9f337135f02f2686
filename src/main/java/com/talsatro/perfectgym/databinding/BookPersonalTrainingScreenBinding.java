/*
 * Binds the personal-training booking layout's button, progress bar, bottom navigation bar and
 * toolbar to typed fields. inflate adds the layout's children straight into the caller's parent,
 * then hands that parent to bind. bind looks each view up in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. Because the parent stays the root, it
 * can hold other views beside these ones.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;

/**
 * Holds the views of the personal training booking screen; the layout is a merge inflated into
 * BookPersonalTrainingScreen.
 */
public final class BookPersonalTrainingScreenBinding implements ViewBinding {
  /**
   * This is the parent given to inflate or the view given to bind, not a view built from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button bookTrainingButton;

  @NonNull
  public final ProgressBar bookTrainingProgress;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final Toolbar toolbar;

  private BookPersonalTrainingScreenBinding(@NonNull View rootView, @NonNull Button bookTrainingButton,
      @NonNull ProgressBar bookTrainingProgress, @NonNull BottomNavigationBar bottomNavigation,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bookTrainingButton = bookTrainingButton;
    this.bookTrainingProgress = bookTrainingProgress;
    this.bottomNavigation = bottomNavigation;
    this.toolbar = toolbar;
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
  public static BookPersonalTrainingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a named
    // exception before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the merge's children become parent's own
    // children.
    inflater.inflate(R.layout.book_personal_training_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static BookPersonalTrainingScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return, so the code below runs only after
    // a failure, with id still holding the failing view's id; with the button found but no
    // progress bar, id is R.id.bookTrainingProgress.
    missingId: {
      id = R.id.bookTrainingButton;
      // findChildViewById searches the root's descendants, never the root itself.
      Button bookTrainingButton = ViewBindings.findChildViewById(rootView, id);
      if (bookTrainingButton == null) {
        break missingId;
      }

      id = R.id.bookTrainingProgress;
      ProgressBar bookTrainingProgress = ViewBindings.findChildViewById(rootView, id);
      if (bookTrainingProgress == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BookPersonalTrainingScreenBinding(rootView, bookTrainingButton, bookTrainingProgress, bottomNavigation, toolbar);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
