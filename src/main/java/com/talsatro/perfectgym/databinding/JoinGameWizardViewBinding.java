/*
 * Binds the join-game wizard layout to typed references for its title, descriptions, comment area,
 * two item lists, icons, cancel and confirm controls, and a nested loader binding. The layout is
 * inflated directly into a caller-supplied parent. inflate adds the layout's views to that parent
 * and then calls bind on it, so the parent serves as the binding root. bind looks up twelve views
 * in a fixed order and throws on the first one absent, so a constructed binding always holds every
 * field.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

public final class JoinGameWizardViewBinding implements ViewBinding {
  /**
   * The parent given to inflate or the view given to bind. Every other field was found beneath it.
   */
  private final @NonNull View rootView;

  /**
   * Only required to be a TextView; the assignment in bind casts whatever view carries this id to
   * that type.
   */
  public final @NonNull TextView joinGameWizardCancelButton;

  public final @NonNull ImageView joinGameWizardCloseIcon;

  public final @NonNull TextView joinGameWizardComment;

  public final @NonNull LinearLayout joinGameWizardCommentFrame;

  public final @NonNull Button joinGameWizardConfirmButton;

  public final @NonNull TextView joinGameWizardDescription;

  public final @NonNull TextView joinGameWizardDescriptionBelowItems;

  public final @NonNull RecyclerView joinGameWizardHorizontalItems;

  public final @NonNull ImageView joinGameWizardThumbUpIcon;

  public final @NonNull TextView joinGameWizardTitle;

  public final @NonNull RecyclerView joinGameWizardVerticalItems;

  /**
   * Kept as a nested binding rather than a raw view. bind finds the loader view by id and passes
   * it to LoaderBinding.bind, so the loader's own children are reached through this object.
   */
  public final @NonNull LoaderBinding loader;

  private JoinGameWizardViewBinding(@NonNull View rootView,
      @NonNull TextView joinGameWizardCancelButton, @NonNull ImageView joinGameWizardCloseIcon,
      @NonNull TextView joinGameWizardComment, @NonNull LinearLayout joinGameWizardCommentFrame,
      @NonNull Button joinGameWizardConfirmButton, @NonNull TextView joinGameWizardDescription,
      @NonNull TextView joinGameWizardDescriptionBelowItems,
      @NonNull RecyclerView joinGameWizardHorizontalItems,
      @NonNull ImageView joinGameWizardThumbUpIcon, @NonNull TextView joinGameWizardTitle,
      @NonNull RecyclerView joinGameWizardVerticalItems, @NonNull LoaderBinding loader) {
    this.rootView = rootView;
    this.joinGameWizardCancelButton = joinGameWizardCancelButton;
    this.joinGameWizardCloseIcon = joinGameWizardCloseIcon;
    this.joinGameWizardComment = joinGameWizardComment;
    this.joinGameWizardCommentFrame = joinGameWizardCommentFrame;
    this.joinGameWizardConfirmButton = joinGameWizardConfirmButton;
    this.joinGameWizardDescription = joinGameWizardDescription;
    this.joinGameWizardDescriptionBelowItems = joinGameWizardDescriptionBelowItems;
    this.joinGameWizardHorizontalItems = joinGameWizardHorizontalItems;
    this.joinGameWizardThumbUpIcon = joinGameWizardThumbUpIcon;
    this.joinGameWizardTitle = joinGameWizardTitle;
    this.joinGameWizardVerticalItems = joinGameWizardVerticalItems;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinGameWizardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent gets a named exception before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to the non-null parent. bind therefore searches
    // the parent itself.
    inflater.inflate(R.layout.join_game_wizard_view, parent);
    return bind(parent);
  }

  @NonNull
  public static JoinGameWizardViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so leaving the block early keeps the id of the view that
    // was missing. The order decides the message: if both the title and the loader are absent, the
    // title is reported because it is checked first.
    missingId: {
      id = R.id.joinGameWizardCancelButton;
      TextView joinGameWizardCancelButton = rootView.findViewById(id);
      if (joinGameWizardCancelButton == null) {
        break missingId;
      }

      id = R.id.joinGameWizardCloseIcon;
      ImageView joinGameWizardCloseIcon = rootView.findViewById(id);
      if (joinGameWizardCloseIcon == null) {
        break missingId;
      }

      id = R.id.joinGameWizardComment;
      TextView joinGameWizardComment = rootView.findViewById(id);
      if (joinGameWizardComment == null) {
        break missingId;
      }

      id = R.id.joinGameWizardCommentFrame;
      LinearLayout joinGameWizardCommentFrame = rootView.findViewById(id);
      if (joinGameWizardCommentFrame == null) {
        break missingId;
      }

      id = R.id.joinGameWizardConfirmButton;
      Button joinGameWizardConfirmButton = rootView.findViewById(id);
      if (joinGameWizardConfirmButton == null) {
        break missingId;
      }

      id = R.id.joinGameWizardDescription;
      TextView joinGameWizardDescription = rootView.findViewById(id);
      if (joinGameWizardDescription == null) {
        break missingId;
      }

      id = R.id.joinGameWizardDescriptionBelowItems;
      TextView joinGameWizardDescriptionBelowItems = rootView.findViewById(id);
      if (joinGameWizardDescriptionBelowItems == null) {
        break missingId;
      }

      id = R.id.joinGameWizardHorizontalItems;
      RecyclerView joinGameWizardHorizontalItems = rootView.findViewById(id);
      if (joinGameWizardHorizontalItems == null) {
        break missingId;
      }

      id = R.id.joinGameWizardThumbUpIcon;
      ImageView joinGameWizardThumbUpIcon = rootView.findViewById(id);
      if (joinGameWizardThumbUpIcon == null) {
        break missingId;
      }

      id = R.id.joinGameWizardTitle;
      TextView joinGameWizardTitle = rootView.findViewById(id);
      if (joinGameWizardTitle == null) {
        break missingId;
      }

      id = R.id.joinGameWizardVerticalItems;
      RecyclerView joinGameWizardVerticalItems = rootView.findViewById(id);
      if (joinGameWizardVerticalItems == null) {
        break missingId;
      }

      id = R.id.loader;
      // The loader view must exist before LoaderBinding.bind is called. Any exception thrown
      // inside that call propagates as is, rather than through the missing-view message below.
      View loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      return new JoinGameWizardViewBinding(rootView, joinGameWizardCancelButton,
          joinGameWizardCloseIcon, joinGameWizardComment, joinGameWizardCommentFrame,
          joinGameWizardConfirmButton, joinGameWizardDescription,
          joinGameWizardDescriptionBelowItems, joinGameWizardHorizontalItems,
          joinGameWizardThumbUpIcon, joinGameWizardTitle, joinGameWizardVerticalItems,
          binding_loader);
    }
    // getResourceName converts the stored int id into its full name, so a missing title yields a
    // message ending in "…:id/joinGameWizardTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
