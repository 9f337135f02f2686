/*
 * Binds the logo, title and subtitle of the company_view layout. inflate adds the layout to the
 * caller's parent and binds against that parent. bind can also be used on any view that already
 * contains the three ids.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of company_view, merged into CompanyView.
 */
public final class CompanyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView companyViewLogo;

  @NonNull
  public final TextView companyViewSubtitle;

  @NonNull
  public final TextView companyViewTitle;

  /**
   * Only bind calls this, and only after all three views are found, so every field is non-null for
   * the life of the holder.
   */
  private CompanyViewBinding(@NonNull View rootView, @NonNull ImageView companyViewLogo,
      @NonNull TextView companyViewSubtitle, @NonNull TextView companyViewTitle) {
    this.rootView = rootView;
    this.companyViewLogo = companyViewLogo;
    this.companyViewSubtitle = companyViewSubtitle;
    this.companyViewTitle = companyViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.company_view, parent);
    // The views are searched from parent, so rootView here is that parent, not a new layout root.
    return bind(parent);
  }

  @NonNull
  public static CompanyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run logo, subtitle, then title. If subtitle and title were both absent, the message
    // would name only companyViewSubtitle.
    missingId: {
      id = R.id.companyViewLogo;
      // Unlike the findChildViewById lookups in the other bindings, View.findViewById also tests
      // rootView itself. A root that carries one of these ids would therefore match.
      ImageView companyViewLogo = rootView.findViewById(id);
      if (companyViewLogo == null) {
        break missingId;
      }

      id = R.id.companyViewSubtitle;
      TextView companyViewSubtitle = rootView.findViewById(id);
      if (companyViewSubtitle == null) {
        break missingId;
      }

      id = R.id.companyViewTitle;
      TextView companyViewTitle = rootView.findViewById(id);
      if (companyViewTitle == null) {
        break missingId;
      }

      return new CompanyViewBinding(rootView, companyViewLogo, companyViewSubtitle,
          companyViewTitle);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
