/*
 * Binds eight required views of the integration details layout; one of them is an included layout,
 * which is itself bound through LoaderBinding.bind. inflate attaches the layout to the given
 * parent and passes that parent to bind. bind searches below it with
 * ViewBindings.findChildViewById in field order, stops at the first missing id and reports it by
 * resource name in a NullPointerException. The instance is built only when every lookup succeeds
 * and LoaderBinding.bind returns.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.SadButton;

/**
 * Holds the views of the integration details screen, with the included loader as a nested
 * LoaderBinding; the layout is a merge inflated into IntegrationDetailsScreen.
 */
public final class IntegrationDetailsScreenBinding implements ViewBinding {
  /**
   * The view bind searched. After inflate it is the host parent, which may also hold views from
   * elsewhere.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView integrationDetailsActivitiesRecycler;

  @NonNull
  public final ImageView integrationDetailsBackButton;

  @NonNull
  public final TextView integrationDetailsDescription;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View integrationDetailsHeader;

  @NonNull
  public final ImageView integrationDetailsLogo;

  @NonNull
  public final TextView integrationDetailsName;

  @NonNull
  public final SadButton integrationDetailsRemoveButton;

  /**
   * A binding, not a view: it wraps the included view found under R.id.loader.
   */
  @NonNull
  public final LoaderBinding loader;

  /**
   * Private and reached only from bind, once all eight values are non-null.
   */
  private IntegrationDetailsScreenBinding(@NonNull View rootView,
      @NonNull RecyclerView integrationDetailsActivitiesRecycler,
      @NonNull ImageView integrationDetailsBackButton,
      @NonNull TextView integrationDetailsDescription, @NonNull View integrationDetailsHeader,
      @NonNull ImageView integrationDetailsLogo, @NonNull TextView integrationDetailsName,
      @NonNull SadButton integrationDetailsRemoveButton, @NonNull LoaderBinding loader) {
    this.rootView = rootView;
    this.integrationDetailsActivitiesRecycler = integrationDetailsActivitiesRecycler;
    this.integrationDetailsBackButton = integrationDetailsBackButton;
    this.integrationDetailsDescription = integrationDetailsDescription;
    this.integrationDetailsHeader = integrationDetailsHeader;
    this.integrationDetailsLogo = integrationDetailsLogo;
    this.integrationDetailsName = integrationDetailsName;
    this.integrationDetailsRemoveButton = integrationDetailsRemoveButton;
    this.loader = loader;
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
  public static IntegrationDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the annotation does nothing at run time; the exception message names
    // the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so bind can find them by searching parent.
    inflater.inflate(R.layout.integration_details_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static IntegrationDetailsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves id on the failed lookup and skips the rest; the single return inside is
    // the only way out of bind without an exception.
    missingId: {
      id = R.id.integrationDetailsActivitiesRecycler;
      // findChildViewById searches rootView's descendants but not rootView itself, and it finds
      // nothing if rootView is not a ViewGroup.
      RecyclerView integrationDetailsActivitiesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (integrationDetailsActivitiesRecycler == null) {
        break missingId;
      }

      id = R.id.integrationDetailsBackButton;
      ImageView integrationDetailsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (integrationDetailsBackButton == null) {
        break missingId;
      }

      id = R.id.integrationDetailsDescription;
      TextView integrationDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (integrationDetailsDescription == null) {
        break missingId;
      }

      id = R.id.integrationDetailsHeader;
      View integrationDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (integrationDetailsHeader == null) {
        break missingId;
      }

      id = R.id.integrationDetailsLogo;
      ImageView integrationDetailsLogo = ViewBindings.findChildViewById(rootView, id);
      if (integrationDetailsLogo == null) {
        break missingId;
      }

      id = R.id.integrationDetailsName;
      TextView integrationDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (integrationDetailsName == null) {
        break missingId;
      }

      id = R.id.integrationDetailsRemoveButton;
      SadButton integrationDetailsRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (integrationDetailsRemoveButton == null) {
        break missingId;
      }

      id = R.id.loader;
      // Looked up as a plain View first, so a missing include is reported under R.id.loader here,
      // before LoaderBinding.bind ever sees it.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding, which checks the views inside it.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      return new IntegrationDetailsScreenBinding(rootView, integrationDetailsActivitiesRecycler,
          integrationDetailsBackButton, integrationDetailsDescription, integrationDetailsHeader,
          integrationDetailsLogo, integrationDetailsName, integrationDetailsRemoveButton,
          binding_loader);
    }
    // Only reached via break, so id is one of this layout's own ids. An exception thrown inside
    // LoaderBinding.bind propagates out of bind unchanged and does not pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
