/*
 * Inflates the prizes tab layout into the container given and binds its content column,
 * empty-state text, list and swipe-refresh views. inflate appends the merged children to parent
 * and then binds on parent, so getRoot hands back that container. bind may also be called on an
 * existing tree; it looks the four ids up in declaration order and throws a NullPointerException
 * carrying the resource name of the first one missing. All fields are final and set only through
 * the private constructor.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of the referral prizes tab; the layout is a merge inflated into
 * ReferralsPrizesView.
 */
public final class ReferralsPrizesViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout referralsPrizesContent;

  @NonNull
  public final TextView referralsPrizesEmpty;

  @NonNull
  public final RecyclerView referralsPrizesRecycler;

  @NonNull
  public final SwipeRefreshLayout referralsPrizesSwipeToRefresh;

  private ReferralsPrizesViewBinding(@NonNull View rootView,
      @NonNull LinearLayout referralsPrizesContent, @NonNull TextView referralsPrizesEmpty,
      @NonNull RecyclerView referralsPrizesRecycler,
      @NonNull SwipeRefreshLayout referralsPrizesSwipeToRefresh) {
    this.rootView = rootView;
    this.referralsPrizesContent = referralsPrizesContent;
    this.referralsPrizesEmpty = referralsPrizesEmpty;
    this.referralsPrizesRecycler = referralsPrizesRecycler;
    this.referralsPrizesSwipeToRefresh = referralsPrizesSwipeToRefresh;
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
  public static ReferralsPrizesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so null is rejected here before inflation, which
    // a merge layout cannot do without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.referrals_prizes_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ReferralsPrizesViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every view is required: if, say, referralsPrizesRecycler is absent, id still holds its
    // resource id when the block is left, so the message names that id and not the earlier ones
    // that were found.
    missingId: {
      id = R.id.referralsPrizesContent;
      LinearLayout referralsPrizesContent = ViewBindings.findChildViewById(rootView, id);
      if (referralsPrizesContent == null) {
        break missingId;
      }

      id = R.id.referralsPrizesEmpty;
      TextView referralsPrizesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (referralsPrizesEmpty == null) {
        break missingId;
      }

      id = R.id.referralsPrizesRecycler;
      RecyclerView referralsPrizesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (referralsPrizesRecycler == null) {
        break missingId;
      }

      id = R.id.referralsPrizesSwipeToRefresh;
      SwipeRefreshLayout referralsPrizesSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (referralsPrizesSwipeToRefresh == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so every field of the holder is set.
      return new ReferralsPrizesViewBinding(rootView, referralsPrizesContent, referralsPrizesEmpty,
          referralsPrizesRecycler, referralsPrizesSwipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
