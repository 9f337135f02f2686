/*
 * Gives typed access to the views of classes_details_box: class, club, zone and trainer details,
 * date, time, duration, rating, favourite and star icons, a header, a footer with waiting-list
 * text, a family-members group, and the sign-up and cancel buttons. Both inflate overloads build
 * the layout, attach it only when asked, and pass the root to bind. bind runs twenty-three
 * findViewById lookups in the alphabetical order of the field names and takes the twenty-fourth
 * view, classesDetailsBoxView, from the root itself. The first missing id ends binding with a
 * NullPointerException naming it, so a returned binding never holds a null view.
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Holds the views of classes_details_box, inflated into ClassesDetailsBoxView; the root doubles as
 * classesDetailsBoxView.
 */
public final class ClassesDetailsBoxBinding implements ViewBinding {
  /**
   * The same object as classesDetailsBoxView; both are the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This button and classesDetailsBoxSignUpButton are both required, so a layout that drops either
   * one makes bind throw.
   */
  @NonNull
  public final Button classesDetailsBoxCancelBookingButton;

  /**
   * The text views here are bound by id only; nothing in this class sets their content.
   */
  @NonNull
  public final TextView classesDetailsBoxClassName;

  @NonNull
  public final TextView classesDetailsBoxClubFamilyMembers;

  @NonNull
  public final TextView classesDetailsBoxClubName;

  /**
   * The zone image and the zone name are separate fields found independently, as are the trainer
   * image and the trainer name.
   */
  @NonNull
  public final ImageView classesDetailsBoxClubZoneImage;

  @NonNull
  public final TextView classesDetailsBoxClubZoneName;

  @NonNull
  public final TextView classesDetailsBoxDate;

  @NonNull
  public final TextView classesDetailsBoxDuration;

  /**
   * The footer container and classesDetailsBoxFooterWaitingListTxt are separate fields, each found
   * by its own id, so callers need not search the footer's children.
   */
  @NonNull
  public final LinearLayout classesDetailsBoxFooter;

  @NonNull
  public final TextView classesDetailsBoxFooterWaitingListTxt;

  /**
   * Likewise, the header container, its icon and its text are three fields found independently.
   */
  @NonNull
  public final LinearLayout classesDetailsBoxHeader;

  @NonNull
  public final ImageView classesDetailsBoxHeaderIcon;

  @NonNull
  public final TextView classesDetailsBoxHeaderText;

  @NonNull
  public final ImageView classesDetailsBoxIsFavourite;

  /**
   * Found by id like the other views, unlike classesDetailsBoxView, which is taken from the root
   * without a lookup.
   */
  @NonNull
  public final ConstraintLayout classesDetailsBoxLayout;

  @NonNull
  public final TextView classesDetailsBoxOpen;

  /**
   * A TextView, so this binding shows the rating as text, unlike the ScaleRatingBar in the class
   * rating item.
   */
  @NonNull
  public final TextView classesDetailsBoxRating;

  @NonNull
  public final Button classesDetailsBoxSignUpButton;

  @NonNull
  public final TextView classesDetailsBoxTime;

  @NonNull
  public final ImageView classesDetailsBoxTrainerImage;

  @NonNull
  public final TextView classesDetailsBoxTrainerName;

  /**
   * Never looked up: bind assigns it by casting the root, so it is always the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout classesDetailsBoxView;

  /**
   * Named without the Box infix, which places it after classesDetailsBoxView in the alphabetical
   * lookup order.
   */
  @NonNull
  public final ImageView classesDetailsStarIcon;

  /**
   * A ConstraintLayout Group references other views by id, so toggling its visibility shows or
   * hides all of them at once.
   */
  @NonNull
  public final Group familyMembersGroup;

  /**
   * Parameters come in the same alphabetical order as the fields and as the argument list in bind.
   * Adding a view means editing the field, this signature, the assignments and the call together.
   */
  private ClassesDetailsBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button classesDetailsBoxCancelBookingButton,
      @NonNull TextView classesDetailsBoxClassName,
      @NonNull TextView classesDetailsBoxClubFamilyMembers,
      @NonNull TextView classesDetailsBoxClubName,
      @NonNull ImageView classesDetailsBoxClubZoneImage,
      @NonNull TextView classesDetailsBoxClubZoneName, @NonNull TextView classesDetailsBoxDate,
      @NonNull TextView classesDetailsBoxDuration, @NonNull LinearLayout classesDetailsBoxFooter,
      @NonNull TextView classesDetailsBoxFooterWaitingListTxt,
      @NonNull LinearLayout classesDetailsBoxHeader, @NonNull ImageView classesDetailsBoxHeaderIcon,
      @NonNull TextView classesDetailsBoxHeaderText,
      @NonNull ImageView classesDetailsBoxIsFavourite,
      @NonNull ConstraintLayout classesDetailsBoxLayout, @NonNull TextView classesDetailsBoxOpen,
      @NonNull TextView classesDetailsBoxRating, @NonNull Button classesDetailsBoxSignUpButton,
      @NonNull TextView classesDetailsBoxTime, @NonNull ImageView classesDetailsBoxTrainerImage,
      @NonNull TextView classesDetailsBoxTrainerName,
      @NonNull ConstraintLayout classesDetailsBoxView, @NonNull ImageView classesDetailsStarIcon,
      @NonNull Group familyMembersGroup) {
    // Each parameter is stored once and the fields are final, so a binding always refers to the
    // views found when it was built.
    this.rootView = rootView;
    this.classesDetailsBoxCancelBookingButton = classesDetailsBoxCancelBookingButton;
    this.classesDetailsBoxClassName = classesDetailsBoxClassName;
    this.classesDetailsBoxClubFamilyMembers = classesDetailsBoxClubFamilyMembers;
    this.classesDetailsBoxClubName = classesDetailsBoxClubName;
    this.classesDetailsBoxClubZoneImage = classesDetailsBoxClubZoneImage;
    this.classesDetailsBoxClubZoneName = classesDetailsBoxClubZoneName;
    this.classesDetailsBoxDate = classesDetailsBoxDate;
    this.classesDetailsBoxDuration = classesDetailsBoxDuration;
    this.classesDetailsBoxFooter = classesDetailsBoxFooter;
    this.classesDetailsBoxFooterWaitingListTxt = classesDetailsBoxFooterWaitingListTxt;
    this.classesDetailsBoxHeader = classesDetailsBoxHeader;
    this.classesDetailsBoxHeaderIcon = classesDetailsBoxHeaderIcon;
    this.classesDetailsBoxHeaderText = classesDetailsBoxHeaderText;
    this.classesDetailsBoxIsFavourite = classesDetailsBoxIsFavourite;
    this.classesDetailsBoxLayout = classesDetailsBoxLayout;
    this.classesDetailsBoxOpen = classesDetailsBoxOpen;
    this.classesDetailsBoxRating = classesDetailsBoxRating;
    this.classesDetailsBoxSignUpButton = classesDetailsBoxSignUpButton;
    this.classesDetailsBoxTime = classesDetailsBoxTime;
    this.classesDetailsBoxTrainerImage = classesDetailsBoxTrainerImage;
    this.classesDetailsBoxTrainerName = classesDetailsBoxTrainerName;
    this.classesDetailsBoxView = classesDetailsBoxView;
    this.classesDetailsStarIcon = classesDetailsStarIcon;
    this.familyMembersGroup = familyMembersGroup;
  }

  /**
   * Returns ConstraintLayout instead of View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets no parent layout params; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static ClassesDetailsBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesDetailsBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // follows explicitly.
    View root = inflater.inflate(R.layout.classes_details_box, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root in both cases, so attaching does not change what is bound.
    return bind(root);
  }

  @NonNull
  public static ClassesDetailsBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed check jumps past the cast and the constructor call to the error path, with id
    // holding the id that was not found.
    missingId: {
      // Lookups run in the alphabetical order of the field names, so when several views are
      // absent, the one reported is the alphabetically first.
      id = R.id.classesDetailsBoxCancelBookingButton;
      Button classesDetailsBoxCancelBookingButton = rootView.findViewById(id);
      if (classesDetailsBoxCancelBookingButton == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxClassName;
      TextView classesDetailsBoxClassName = rootView.findViewById(id);
      if (classesDetailsBoxClassName == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxClubFamilyMembers;
      TextView classesDetailsBoxClubFamilyMembers = rootView.findViewById(id);
      if (classesDetailsBoxClubFamilyMembers == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxClubName;
      TextView classesDetailsBoxClubName = rootView.findViewById(id);
      if (classesDetailsBoxClubName == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxClubZoneImage;
      ImageView classesDetailsBoxClubZoneImage = rootView.findViewById(id);
      if (classesDetailsBoxClubZoneImage == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxClubZoneName;
      TextView classesDetailsBoxClubZoneName = rootView.findViewById(id);
      if (classesDetailsBoxClubZoneName == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxDate;
      TextView classesDetailsBoxDate = rootView.findViewById(id);
      if (classesDetailsBoxDate == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxDuration;
      TextView classesDetailsBoxDuration = rootView.findViewById(id);
      if (classesDetailsBoxDuration == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxFooter;
      LinearLayout classesDetailsBoxFooter = rootView.findViewById(id);
      if (classesDetailsBoxFooter == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxFooterWaitingListTxt;
      TextView classesDetailsBoxFooterWaitingListTxt = rootView.findViewById(id);
      if (classesDetailsBoxFooterWaitingListTxt == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxHeader;
      LinearLayout classesDetailsBoxHeader = rootView.findViewById(id);
      if (classesDetailsBoxHeader == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxHeaderIcon;
      ImageView classesDetailsBoxHeaderIcon = rootView.findViewById(id);
      if (classesDetailsBoxHeaderIcon == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxHeaderText;
      TextView classesDetailsBoxHeaderText = rootView.findViewById(id);
      if (classesDetailsBoxHeaderText == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxIsFavourite;
      ImageView classesDetailsBoxIsFavourite = rootView.findViewById(id);
      if (classesDetailsBoxIsFavourite == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxLayout;
      ConstraintLayout classesDetailsBoxLayout = rootView.findViewById(id);
      if (classesDetailsBoxLayout == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxOpen;
      TextView classesDetailsBoxOpen = rootView.findViewById(id);
      if (classesDetailsBoxOpen == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxRating;
      TextView classesDetailsBoxRating = rootView.findViewById(id);
      if (classesDetailsBoxRating == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxSignUpButton;
      Button classesDetailsBoxSignUpButton = rootView.findViewById(id);
      if (classesDetailsBoxSignUpButton == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxTime;
      TextView classesDetailsBoxTime = rootView.findViewById(id);
      if (classesDetailsBoxTime == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxTrainerImage;
      ImageView classesDetailsBoxTrainerImage = rootView.findViewById(id);
      if (classesDetailsBoxTrainerImage == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxTrainerName;
      TextView classesDetailsBoxTrainerName = rootView.findViewById(id);
      if (classesDetailsBoxTrainerName == null) {
        break missingId;
      }

      // The root doubles as classesDetailsBoxView; a root of another type throws ClassCastException.
      ConstraintLayout classesDetailsBoxView = (ConstraintLayout) rootView;

      // Because the root cast comes before these last two lookups, a root of the wrong type throws
      // ClassCastException even when classesDetailsStarIcon or familyMembersGroup is also missing.
      id = R.id.classesDetailsStarIcon;
      ImageView classesDetailsStarIcon = rootView.findViewById(id);
      if (classesDetailsStarIcon == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all twenty-three searched views
      // were found and the root is a ConstraintLayout.
      id = R.id.familyMembersGroup;
      Group familyMembersGroup = rootView.findViewById(id);
      if (familyMembersGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new ClassesDetailsBoxBinding((ConstraintLayout) rootView,
          classesDetailsBoxCancelBookingButton, classesDetailsBoxClassName,
          classesDetailsBoxClubFamilyMembers, classesDetailsBoxClubName,
          classesDetailsBoxClubZoneImage, classesDetailsBoxClubZoneName, classesDetailsBoxDate,
          classesDetailsBoxDuration, classesDetailsBoxFooter, classesDetailsBoxFooterWaitingListTxt,
          classesDetailsBoxHeader, classesDetailsBoxHeaderIcon, classesDetailsBoxHeaderText,
          classesDetailsBoxIsFavourite, classesDetailsBoxLayout, classesDetailsBoxOpen,
          classesDetailsBoxRating, classesDetailsBoxSignUpButton, classesDetailsBoxTime,
          classesDetailsBoxTrainerImage, classesDetailsBoxTrainerName, classesDetailsBoxView,
          classesDetailsStarIcon, familyMembersGroup);
    }
    // Reached only after a failed lookup; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if classesDetailsBoxOpen and classesDetailsBoxRating are both absent, id is
    // left as R.id.classesDetailsBoxOpen and only that name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
