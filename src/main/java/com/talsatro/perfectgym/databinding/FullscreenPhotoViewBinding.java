/*
 * Binds the fullscreen photo view's back button and photo ViewPager. inflate adds the layout to a
 * required parent and binds from that parent. bind finds each view below the root, in order, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.talsatro.perfectgym.R;

/**
 * Holds the photo pager and back button; the layout is a merge inflated into
 * FullscreenPhotoScreen.
 */
public final class FullscreenPhotoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ViewPager photosViewPager;

  private FullscreenPhotoViewBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull ViewPager photosViewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.photosViewPager = photosViewPager;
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
  public static FullscreenPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fullscreen_photo_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FullscreenPhotoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the return, leaving id at the view that
    // was not found.
    missingId: {
      id = R.id.backButton;
      // This searches only below rootView, not rootView itself, so the button must be one of the
      // views added under the parent.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.photosViewPager;
      ViewPager photosViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photosViewPager == null) {
        break missingId;
      }

      return new FullscreenPhotoViewBinding(rootView, backButton, photosViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both views are missing, only backButton is named, because the checks stop at the first
    // failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
