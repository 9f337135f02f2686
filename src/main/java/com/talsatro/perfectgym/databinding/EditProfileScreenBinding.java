/*
 * Binds the views that edit_profile_screen adds to a parent container, giving the form's toolbar,
 * photo controls, text fields, birthdate input and save button as final fields. inflate adds the
 * layout's children straight to parent and then passes parent to bind, so the binding's root is
 * that existing container rather than a new view. bind finds each required view among the root's
 * children in a fixed order and throws on the first absent one. The same bind can wrap a container
 * that was filled by other means. Nothing here reads or writes the fields' contents.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.widget.DateInputLayout;

/**
 * Holds the views of the edit profile screen; the layout is a merge inflated into
 * EditProfileScreen.
 */
public final class EditProfileScreenBinding implements ViewBinding {
  /**
   * The container the views were added to, not a view created by this class; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView editProfilePhotoName;

  @NonNull
  public final Button editProfileCameraButton;

  @NonNull
  public final Button editProfileGalleryButton;

  @NonNull
  public final EditText editProfileFirstName;

  @NonNull
  public final EditText editProfileLastName;

  @NonNull
  public final EditText editProfilePhoneNumber;

  @NonNull
  public final DateInputLayout editProfileBirthdate;

  @NonNull
  public final EditText editProfileGender;

  @NonNull
  public final EditText editProfileNickName;

  @NonNull
  public final EditText editProfileInstagramUrl;

  @NonNull
  public final Button editProfileSaveButton;

  /**
   * Reached only from bind after every lookup succeeded, so each argument is non-null.
   */
  private EditProfileScreenBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull TextView editProfilePhotoName, @NonNull Button editProfileCameraButton, @NonNull Button editProfileGalleryButton, @NonNull EditText editProfileFirstName, @NonNull EditText editProfileLastName, @NonNull EditText editProfilePhoneNumber, @NonNull DateInputLayout editProfileBirthdate, @NonNull EditText editProfileGender, @NonNull EditText editProfileNickName, @NonNull EditText editProfileInstagramUrl, @NonNull Button editProfileSaveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.editProfilePhotoName = editProfilePhotoName;
    this.editProfileCameraButton = editProfileCameraButton;
    this.editProfileGalleryButton = editProfileGalleryButton;
    this.editProfileFirstName = editProfileFirstName;
    this.editProfileLastName = editProfileLastName;
    this.editProfilePhoneNumber = editProfilePhoneNumber;
    this.editProfileBirthdate = editProfileBirthdate;
    this.editProfileGender = editProfileGender;
    this.editProfileNickName = editProfileNickName;
    this.editProfileInstagramUrl = editProfileInstagramUrl;
    this.editProfileSaveButton = editProfileSaveButton;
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
  public static EditProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check turns it into a
    // NullPointerException named parent before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the two-argument inflate attaches the inflated
    // children to parent. A merge layout can only be inflated this way, into a root it is attached
    // to.
    inflater.inflate(R.layout.edit_profile_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static EditProfileScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id. The
    // remaining lookups are skipped, so only the first absent view is reported.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById returns null when rootView is not a ViewGroup, and it searches only
      // below the direct children in child order, so rootView itself never matches. If parent
      // already held a toolbar from an earlier inflate, that earlier one is found first.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.editProfilePhotoName;
      TextView editProfilePhotoName = ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhotoName == null) {
        break missingId;
      }

      id = R.id.editProfileCameraButton;
      Button editProfileCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileCameraButton == null) {
        break missingId;
      }

      id = R.id.editProfileGalleryButton;
      Button editProfileGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileGalleryButton == null) {
        break missingId;
      }

      id = R.id.editProfileFirstName;
      EditText editProfileFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editProfileFirstName == null) {
        break missingId;
      }

      id = R.id.editProfileLastName;
      EditText editProfileLastName = ViewBindings.findChildViewById(rootView, id);
      if (editProfileLastName == null) {
        break missingId;
      }

      id = R.id.editProfilePhoneNumber;
      EditText editProfilePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhoneNumber == null) {
        break missingId;
      }

      id = R.id.editProfileBirthdate;
      // The assignment casts to DateInputLayout, so a view with this id of any other type throws
      // ClassCastException rather than reaching the missing-view path.
      DateInputLayout editProfileBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (editProfileBirthdate == null) {
        break missingId;
      }

      id = R.id.editProfileGender;
      EditText editProfileGender = ViewBindings.findChildViewById(rootView, id);
      if (editProfileGender == null) {
        break missingId;
      }

      id = R.id.editProfileNickName;
      EditText editProfileNickName = ViewBindings.findChildViewById(rootView, id);
      if (editProfileNickName == null) {
        break missingId;
      }

      id = R.id.editProfileInstagramUrl;
      EditText editProfileInstagramUrl = ViewBindings.findChildViewById(rootView, id);
      if (editProfileInstagramUrl == null) {
        break missingId;
      }

      id = R.id.editProfileSaveButton;
      Button editProfileSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSaveButton == null) {
        break missingId;
      }

      // rootView is passed as a plain View with no cast, so any ViewGroup holding all twelve views
      // can be bound.
      return new EditProfileScreenBinding(rootView, toolbar, editProfilePhotoName, editProfileCameraButton, editProfileGalleryButton, editProfileFirstName, editProfileLastName, editProfilePhoneNumber, editProfileBirthdate, editProfileGender, editProfileNickName, editProfileInstagramUrl, editProfileSaveButton);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
