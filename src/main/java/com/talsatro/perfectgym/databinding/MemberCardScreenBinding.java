/*
 * Binds the member card screen's toolbar and two text views from a merge layout added to a host
 * ViewGroup. inflate attaches the children to parent and binds from parent, so getRoot returns
 * that parent. bind finds the views in the order toolbar, memberCardName, memberCardMemberships.
 * It stops at the first absent one and throws with its resource name.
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
 * Holds the views of the member card screen; the layout is a merge inflated into
 * MemberCardScreen.
 */
public final class MemberCardScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView memberCardName;

  @NonNull
  public final TextView memberCardMemberships;

  /**
   * Private, so each instance holds only views that bind has found.
   */
  private MemberCardScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull TextView memberCardName, @NonNull TextView memberCardMemberships) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.memberCardName = memberCardName;
    this.memberCardMemberships = memberCardMemberships;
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
  public static MemberCardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Kept as a run-time test since NonNull is not enforced; the merge inflation below needs a
    // real parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the merged children to it, which a merge layout
    // requires.
    inflater.inflate(R.layout.member_card_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static MemberCardScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.memberCardName;
      TextView memberCardName = ViewBindings.findChildViewById(rootView, id);
      if (memberCardName == null) {
        break missingId;
      }

      id = R.id.memberCardMemberships;
      TextView memberCardMemberships = ViewBindings.findChildViewById(rootView, id);
      if (memberCardMemberships == null) {
        break missingId;
      }

      return new MemberCardScreenBinding(rootView, toolbar, memberCardName, memberCardMemberships);
    }
    // id names whichever lookup failed; earlier ones succeeded and later ones never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
