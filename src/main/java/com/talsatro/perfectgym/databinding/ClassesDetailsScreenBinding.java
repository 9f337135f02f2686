/*
 * Binds the classes details screen layout to typed view references. inflate adds the layout into a
 * parent supplied by the caller and hands that parent to bind. bind looks up twenty required child
 * views by resource ID and passes them all to the private constructor. The resulting object holds
 * final references, so callers reach views through its fields instead of repeated findViewById
 * calls. bind either returns a complete binding or throws a NullPointerException naming the first
 * ID, in lookup order, that it could not find; there is no partially filled result.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView;
import com.talsatro.perfectgym.classes.details.ClassesDetailsTrainerBoxView;
import com.talsatro.perfectgym.classes.details.participants.ParticipantsIcons;
import com.talsatro.perfectgym.views.SnackBarView;
import com.google.android.material.appbar.AppBarLayout;

public final class ClassesDetailsScreenBinding implements ViewBinding {
    /**
     * The view that was passed to bind; when the binding is built through inflate, this is the
     * caller's parent, not a view created from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final BottomNavigationBar bottomNavigation;

    @NonNull
    public final TextView classesDetailsAboutInfo;

    @NonNull
    public final TextView classesDetailsAboutText;

    @NonNull
    public final ClassesDetailsBoxView classesDetailsBox;

    @NonNull
    public final TextView classesDetailsCollapseText;

    @NonNull
    public final LinearLayout classesDetailsFamilyMembersList;

    @NonNull
    public final ImageView classesDetailsImage;

    @NonNull
    public final TextView classesDetailsParticipantsInfo;

    @NonNull
    public final TextView classesDetailsReadMoreText;

    @NonNull
    public final ScrollView classesDetailsScroll;

    @NonNull
    public final LinearLayout classesDetailsSignUpFamilyButton;

    @NonNull
    public final TextView classesDetailsSignedUpFamilyMembersInfo;

    @NonNull
    public final SnackBarView classesDetailsSnackBar;

    @NonNull
    public final ClassesDetailsTrainerBoxView classesDetailsTrainerBox;

    @NonNull
    public final ParticipantsIcons participantsIcons;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A ConstraintLayout Group only references other views by ID, and changing its visibility
     * applies to every view it references, yet bind still requires it to be present like any other
     * child.
     */
    @NonNull
    public final Group userNotSignedUp;

    @NonNull
    public final ImageView userNotSignedUpIcon;

    @NonNull
    public final TextView userNotSignedUpText;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null before this runs.
     */
    private ClassesDetailsScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull BottomNavigationBar bottomNavigation, @NonNull TextView classesDetailsAboutInfo,
            @NonNull TextView classesDetailsAboutText, @NonNull ClassesDetailsBoxView classesDetailsBox,
            @NonNull TextView classesDetailsCollapseText,
            @NonNull LinearLayout classesDetailsFamilyMembersList, @NonNull ImageView classesDetailsImage,
            @NonNull TextView classesDetailsParticipantsInfo,
            @NonNull TextView classesDetailsReadMoreText, @NonNull ScrollView classesDetailsScroll,
            @NonNull LinearLayout classesDetailsSignUpFamilyButton,
            @NonNull TextView classesDetailsSignedUpFamilyMembersInfo,
            @NonNull SnackBarView classesDetailsSnackBar,
            @NonNull ClassesDetailsTrainerBoxView classesDetailsTrainerBox,
            @NonNull ParticipantsIcons participantsIcons, @NonNull Toolbar toolbar,
            @NonNull Group userNotSignedUp, @NonNull ImageView userNotSignedUpIcon,
            @NonNull TextView userNotSignedUpText) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bottomNavigation = bottomNavigation;
        this.classesDetailsAboutInfo = classesDetailsAboutInfo;
        this.classesDetailsAboutText = classesDetailsAboutText;
        this.classesDetailsBox = classesDetailsBox;
        this.classesDetailsCollapseText = classesDetailsCollapseText;
        this.classesDetailsFamilyMembersList = classesDetailsFamilyMembersList;
        this.classesDetailsImage = classesDetailsImage;
        this.classesDetailsParticipantsInfo = classesDetailsParticipantsInfo;
        this.classesDetailsReadMoreText = classesDetailsReadMoreText;
        this.classesDetailsScroll = classesDetailsScroll;
        this.classesDetailsSignUpFamilyButton = classesDetailsSignUpFamilyButton;
        this.classesDetailsSignedUpFamilyMembersInfo = classesDetailsSignedUpFamilyMembersInfo;
        this.classesDetailsSnackBar = classesDetailsSnackBar;
        this.classesDetailsTrainerBox = classesDetailsTrainerBox;
        this.participantsIcons = participantsIcons;
        this.toolbar = toolbar;
        this.userNotSignedUp = userNotSignedUp;
        this.userNotSignedUpIcon = userNotSignedUpIcon;
        this.userNotSignedUpText = userNotSignedUpText;
    }

    /**
     * Returns the view given to bind, which for inflate is the parent container itself.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Requires a parent because the two-argument LayoutInflater.inflate attaches the new views to
     * it and the binding then searches that parent; there is no detached variant here.
     */
    @NonNull
    public static ClassesDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is only an annotation and is not checked at runtime, so a null parent is
        // rejected explicitly, with the message parent, before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The returned view is ignored: with a non-null root the inflater attaches the layout and
        // returns that root, so the layout's views are now children of parent.
        inflater.inflate(R.layout.classes_details_screen, parent);
        // bind searches below parent, so any other children of parent that reuse these IDs could
        // be matched instead of the newly inflated ones.
        return bind(parent);
    }

    /**
     * Looks up each required view under rootView with ViewBindings.findChildViewById, which
     * searches rootView's children rather than matching rootView itself; every view is mandatory,
     * so one missing view aborts the whole bind.
     */
    @NonNull
    public static ClassesDetailsScreenBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; it is assigned before each lookup so that after
        // a break it still names the missing view, which the error path after the block relies on.
        int id;
        // Labeled block used as a single exit for failures: each null check breaks out to the
        // shared error code below, while the successful path returns from inside the block, so
        // code after the block runs only on failure.
        missingId: {
            // Lookups run in field order; if, for example, both toolbar and userNotSignedUpText
            // are absent, the error names toolbar because it is checked first and the method stops
            // there.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottomNavigation;
            BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.classesDetailsAboutInfo;
            TextView classesDetailsAboutInfo = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsAboutInfo == null) {
                break missingId;
            }

            id = R.id.classesDetailsAboutText;
            TextView classesDetailsAboutText = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsAboutText == null) {
                break missingId;
            }

            id = R.id.classesDetailsBox;
            ClassesDetailsBoxView classesDetailsBox = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsBox == null) {
                break missingId;
            }

            id = R.id.classesDetailsCollapseText;
            TextView classesDetailsCollapseText = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsCollapseText == null) {
                break missingId;
            }

            id = R.id.classesDetailsFamilyMembersList;
            LinearLayout classesDetailsFamilyMembersList = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsFamilyMembersList == null) {
                break missingId;
            }

            id = R.id.classesDetailsImage;
            ImageView classesDetailsImage = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsImage == null) {
                break missingId;
            }

            id = R.id.classesDetailsParticipantsInfo;
            TextView classesDetailsParticipantsInfo = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsParticipantsInfo == null) {
                break missingId;
            }

            id = R.id.classesDetailsReadMoreText;
            TextView classesDetailsReadMoreText = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsReadMoreText == null) {
                break missingId;
            }

            id = R.id.classesDetailsScroll;
            ScrollView classesDetailsScroll = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsScroll == null) {
                break missingId;
            }

            id = R.id.classesDetailsSignUpFamilyButton;
            LinearLayout classesDetailsSignUpFamilyButton = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsSignUpFamilyButton == null) {
                break missingId;
            }

            id = R.id.classesDetailsSignedUpFamilyMembersInfo;
            TextView classesDetailsSignedUpFamilyMembersInfo = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsSignedUpFamilyMembersInfo == null) {
                break missingId;
            }

            id = R.id.classesDetailsSnackBar;
            SnackBarView classesDetailsSnackBar = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsSnackBar == null) {
                break missingId;
            }

            id = R.id.classesDetailsTrainerBox;
            ClassesDetailsTrainerBoxView classesDetailsTrainerBox = ViewBindings.findChildViewById(rootView, id);
            if (classesDetailsTrainerBox == null) {
                break missingId;
            }

            id = R.id.participantsIcons;
            ParticipantsIcons participantsIcons = ViewBindings.findChildViewById(rootView, id);
            if (participantsIcons == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.userNotSignedUp;
            Group userNotSignedUp = ViewBindings.findChildViewById(rootView, id);
            if (userNotSignedUp == null) {
                break missingId;
            }

            id = R.id.userNotSignedUpIcon;
            ImageView userNotSignedUpIcon = ViewBindings.findChildViewById(rootView, id);
            if (userNotSignedUpIcon == null) {
                break missingId;
            }

            id = R.id.userNotSignedUpText;
            TextView userNotSignedUpText = ViewBindings.findChildViewById(rootView, id);
            if (userNotSignedUpText == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned non-null views; argument order must
            // match the constructor's parameter order, and because many parameters share a type
            // such as TextView, a swap would compile but wire fields to the wrong views.
            return new ClassesDetailsScreenBinding(rootView, appBarLayout, bottomNavigation,
                    classesDetailsAboutInfo, classesDetailsAboutText, classesDetailsBox,
                    classesDetailsCollapseText, classesDetailsFamilyMembersList, classesDetailsImage,
                    classesDetailsParticipantsInfo, classesDetailsReadMoreText, classesDetailsScroll,
                    classesDetailsSignUpFamilyButton, classesDetailsSignedUpFamilyMembersInfo,
                    classesDetailsSnackBar, classesDetailsTrainerBox, participantsIcons, toolbar,
                    userNotSignedUp, userNotSignedUpIcon, userNotSignedUpText);
        }
        // id still holds the failed lookup's ID, and getResourceName turns that number into its
        // package:type/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers never receive a
        // binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
