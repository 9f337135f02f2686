/*
 * Binds the club contacts tab layout to typed references for its ten required child views. inflate
 * attaches the layout into a given parent and then calls bind on that parent. bind finds each view
 * by ID and constructs the binding only once every one is present. A missing view ends bind with a
 * NullPointerException naming the first absent ID.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

public final class ClubContactsTabBinding implements ViewBinding {
    /**
     * The view given to bind and returned by getRoot; after inflate it is the caller's parent
     * container.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView addressValue;

    @NonNull
    public final ImageView clockView;

    /**
     * contactsView is only located here; this binding sets neither its adapter nor its layout
     * manager.
     */
    @NonNull
    public final RecyclerView contactsView;

    @NonNull
    public final ImageView navigateView;

    @NonNull
    public final ImageView nextAddressImageView;

    @NonNull
    public final ImageView nextOpeningHoursImageView;

    @NonNull
    public final FrameLayout openingHoursClickArea;

    @NonNull
    public final TextView openingHoursLabel;

    @NonNull
    public final TextView openingHoursValue;

    @NonNull
    public final FrameLayout routeClickArea;

    private ClubContactsTabBinding(@NonNull View rootView, @NonNull TextView addressValue,
            @NonNull ImageView clockView, @NonNull RecyclerView contactsView,
            @NonNull ImageView navigateView, @NonNull ImageView nextAddressImageView,
            @NonNull ImageView nextOpeningHoursImageView,
            @NonNull FrameLayout openingHoursClickArea, @NonNull TextView openingHoursLabel,
            @NonNull TextView openingHoursValue, @NonNull FrameLayout routeClickArea) {
        this.rootView = rootView;
        this.addressValue = addressValue;
        this.clockView = clockView;
        this.contactsView = contactsView;
        this.navigateView = navigateView;
        this.nextAddressImageView = nextAddressImageView;
        this.nextOpeningHoursImageView = nextOpeningHoursImageView;
        this.openingHoursClickArea = openingHoursClickArea;
        this.openingHoursLabel = openingHoursLabel;
        this.openingHoursValue = openingHoursValue;
        this.routeClickArea = routeClickArea;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is mandatory because the layout is inflated straight into it and the binding is
     * built from the parent, not from a separate inflated root.
     */
    @NonNull
    public static ClubContactsTabBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Runtime guard, since @NonNull is not enforced; it fails before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.club_contacts_tab, parent);
        return bind(parent);
    }

    /**
     * Ten lookups run in field order under rootView; the first one returning null breaks out of
     * the labeled block, so later IDs are never checked.
     */
    @NonNull
    public static ClubContactsTabBinding bind(@NonNull View rootView) {
        // Set before each lookup so that the error path after the block knows which ID failed.
        int id;
        missingId: {
            id = R.id.addressValue;
            TextView addressValue = ViewBindings.findChildViewById(rootView, id);
            if (addressValue == null) {
                break missingId;
            }

            id = R.id.clockView;
            ImageView clockView = ViewBindings.findChildViewById(rootView, id);
            if (clockView == null) {
                break missingId;
            }

            id = R.id.contactsView;
            RecyclerView contactsView = ViewBindings.findChildViewById(rootView, id);
            if (contactsView == null) {
                break missingId;
            }

            id = R.id.navigateView;
            ImageView navigateView = ViewBindings.findChildViewById(rootView, id);
            if (navigateView == null) {
                break missingId;
            }

            id = R.id.nextAddressImageView;
            ImageView nextAddressImageView = ViewBindings.findChildViewById(rootView, id);
            if (nextAddressImageView == null) {
                break missingId;
            }

            id = R.id.nextOpeningHoursImageView;
            ImageView nextOpeningHoursImageView = ViewBindings.findChildViewById(rootView, id);
            if (nextOpeningHoursImageView == null) {
                break missingId;
            }

            id = R.id.openingHoursClickArea;
            FrameLayout openingHoursClickArea = ViewBindings.findChildViewById(rootView, id);
            if (openingHoursClickArea == null) {
                break missingId;
            }

            id = R.id.openingHoursLabel;
            TextView openingHoursLabel = ViewBindings.findChildViewById(rootView, id);
            if (openingHoursLabel == null) {
                break missingId;
            }

            id = R.id.openingHoursValue;
            TextView openingHoursValue = ViewBindings.findChildViewById(rootView, id);
            if (openingHoursValue == null) {
                break missingId;
            }

            id = R.id.routeClickArea;
            FrameLayout routeClickArea = ViewBindings.findChildViewById(rootView, id);
            if (routeClickArea == null) {
                break missingId;
            }

            // Only reached when all ten views were found; parameter order must match the
            // constructor, since several arguments share types such as ImageView and FrameLayout.
            return new ClubContactsTabBinding(rootView, addressValue, clockView, contactsView,
                    navigateView, nextAddressImageView, nextOpeningHoursImageView,
                    openingHoursClickArea, openingHoursLabel, openingHoursValue, routeClickArea);
        }
        // Converts the last assigned ID into its resource name for the exception message; for
        // example, a missing openingHoursLabel stops the method with that name even if
        // openingHoursValue and routeClickArea are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
