/*
 * Binds the ten views of the contract_details_screen merge layout: five contract text fields, a
 * freeze button, two ChargesView panels, the swipe-to-refresh container and the toolbar. inflate
 * attaches the children to the caller's parent and binds on it, so that parent becomes the root.
 * bind checks the ids in alphabetical order and throws a NullPointerException naming the first one
 * missing. The holder it returns therefore always has every field set.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.ChargesView;

/**
 * Holds the views of the contract details screen; the layout is a merge inflated into
 * ContractDetailsScreen.
 */
public final class ContractDetailsScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This class sets no text or state on any field; it only finds the views.
   */
  @NonNull
  public final TextView contractClub;

  @NonNull
  public final SwipeRefreshLayout contractDetailsSwipeToRefresh;

  @NonNull
  public final TextView contractName;

  @NonNull
  public final TextView contractPayment;

  @NonNull
  public final TextView contractType;

  @NonNull
  public final TextView contractValidity;

  @NonNull
  public final Button freezeContractButton;

  /**
   * Two fields share the ChargesView type and are told apart only by id. If the layout swapped the
   * outstandingCharges and upcomingCharges ids, nothing here would notice.
   */
  @NonNull
  public final ChargesView outstandingCharges;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ChargesView upcomingCharges;

  private ContractDetailsScreenBinding(@NonNull View rootView, @NonNull TextView contractClub,
      @NonNull SwipeRefreshLayout contractDetailsSwipeToRefresh, @NonNull TextView contractName,
      @NonNull TextView contractPayment, @NonNull TextView contractType,
      @NonNull TextView contractValidity, @NonNull Button freezeContractButton,
      @NonNull ChargesView outstandingCharges, @NonNull Toolbar toolbar,
      @NonNull ChargesView upcomingCharges) {
    this.rootView = rootView;
    this.contractClub = contractClub;
    this.contractDetailsSwipeToRefresh = contractDetailsSwipeToRefresh;
    this.contractName = contractName;
    this.contractPayment = contractPayment;
    this.contractType = contractType;
    this.contractValidity = contractValidity;
    this.freezeContractButton = freezeContractButton;
    this.outstandingCharges = outstandingCharges;
    this.toolbar = toolbar;
    this.upcomingCharges = upcomingCharges;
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
  public static ContractDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's top-level elements become direct children of parent. This only works because
    // parent is non-null and the views are attached to it.
    inflater.inflate(R.layout.contract_details_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ContractDetailsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contractClub;
      // The search covers only rootView's descendants. A non-ViewGroup passed here returns null on
      // this first lookup, so the failure names contractClub.
      TextView contractClub = ViewBindings.findChildViewById(rootView, id);
      if (contractClub == null) {
        break missingId;
      }

      id = R.id.contractDetailsSwipeToRefresh;
      SwipeRefreshLayout contractDetailsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contractDetailsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.contractName;
      TextView contractName = ViewBindings.findChildViewById(rootView, id);
      if (contractName == null) {
        break missingId;
      }

      id = R.id.contractPayment;
      TextView contractPayment = ViewBindings.findChildViewById(rootView, id);
      if (contractPayment == null) {
        break missingId;
      }

      id = R.id.contractType;
      TextView contractType = ViewBindings.findChildViewById(rootView, id);
      if (contractType == null) {
        break missingId;
      }

      id = R.id.contractValidity;
      TextView contractValidity = ViewBindings.findChildViewById(rootView, id);
      if (contractValidity == null) {
        break missingId;
      }

      id = R.id.freezeContractButton;
      // A Button is required here. If the layout used a different view type for this id,
      // assignment would throw ClassCastException instead of reaching the missing-id message.
      Button freezeContractButton = ViewBindings.findChildViewById(rootView, id);
      if (freezeContractButton == null) {
        break missingId;
      }

      id = R.id.outstandingCharges;
      ChargesView outstandingCharges = ViewBindings.findChildViewById(rootView, id);
      if (outstandingCharges == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upcomingCharges;
      ChargesView upcomingCharges = ViewBindings.findChildViewById(rootView, id);
      if (upcomingCharges == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The two ChargesView parameters
      // and the five TextView parameters would still compile if swapped among themselves.
      return new ContractDetailsScreenBinding(rootView, contractClub, contractDetailsSwipeToRefresh,
          contractName, contractPayment, contractType, contractValidity, freezeContractButton,
          outstandingCharges, toolbar, upcomingCharges);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
