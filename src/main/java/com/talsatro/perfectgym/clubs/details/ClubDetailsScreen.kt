/*
 * Android view for one club's details. It binds the main layout and, inside it, the contacts tab.
 * It wires the tabs, the photo strip and the contact list. It merges the events of the about and
 * classes tabs with its own clicks into one relay. render copies each state into the title, the
 * heart icon, both lists and the child tabs. The lists are the very objects the adapters hold, so
 * they are refilled in place and their adapters are notified.
 */
package com.talsatro.perfectgym.clubs.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.details.tab.ClubAboutView
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.databinding.ClubContactsTabBinding
import com.talsatro.perfectgym.databinding.ClubDetailsScreenBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.address
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupSelectionsWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The club's photos, favourite toggle and three tabs: about (description, links, equipment, people
 * in the club), contacts (address, opening hours, contacts) and classes.
 */
class ClubDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<ClubDetailsUi.State, ClubDetailsUi.Event> {

    /**
     * One outlet for all events, including those of the child tabs and of the photo items.
     */
    override val eventS: Relay<ClubDetailsUi.Event> = PublishRelay.create()

    /**
     * The photo adapter reads this same list; render refills it in place and must notify the
     * adapter after each change.
     */
    private val photosUrls = mutableListOf<String>()
    /**
     * Backs the contacts adapter in the same way as photosUrls.
     */
    private val contacts = mutableListOf<DbContact>()

    private val binding: ClubDetailsScreenBinding
    private val contactsBinding: ClubContactsTabBinding

    init {
        orientation = VERTICAL
        inflate(R.layout.club_details_screen, true)
        binding = ClubDetailsScreenBinding.bind(this)
        // The contacts tab has its own binding over the view found in the main layout, so its
        // children are reached only through contactsBinding.
        contactsBinding = ClubContactsTabBinding.bind(binding.contactsTab)

        // The three titles are given in page order: about, contacts, classes.
        binding.tabLayout.setupSelectionsWith(
            binding.tabsLayout,
            R.string.android_club_details_tab_about,
            R.string.android_club_details_tab_contacts,
            R.string.android_club_details_tab_classes
        )
        binding.photosView.adapter = basicAdapterWithConstructors(photosUrls) {
            R.layout.club_photo_item to ::PhotoViewHolder
        }
        // Uses the platform's two-line item layout; ContactViewHolder fills its two text views.
        contactsBinding.contactsView.adapter = basicAdapterWithConstructors(contacts) {
            android.R.layout.simple_list_item_2 to ::ContactViewHolder
        }
        contactsBinding.openingHoursLabel.setText(R.string.android_club_details_opening_hours)

        binding.aboutTab.eventS.subscribeForever(eventS)
        binding.classesTab.eventS.subscribeForever(eventS)
        // The model turns this event into navigation to the opening hours screen.
        contactsBinding.openingHoursClickArea.throttledClicks()
            .map { ClubDetailsUi.Event.ChooseOpeningHours }
            .subscribeForever(eventS)
        // The heart only reports the tap; the model decides from the current favourites whether
        // the tap adds or removes the club.
        binding.favouriteButton.throttledClicks()
            .map { ClubDetailsUi.Event.ChangeIsFavourite }
            .subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * A null state renders as no club: the heart is empty, the photo strip is hidden and the
     * contact list is empty.
     */
    override fun render(state: ClubDetailsUi.State?) {
        val clubDetails = state?.clubDetails
        binding.toolbar.setupTitle(clubDetails?.club?.name)
        binding.favouriteButton.setImageResource(if (state?.isFavourite == true) R.drawable.ic_heart_full else R.drawable.ic_heart_empty)

        photosUrls.replaceWith(clubDetails?.photosUrls.orEmpty())
        // The strip is hidden when there are no photos, so no empty gap is left.
        binding.photosView.visibility = if (photosUrls.isEmpty()) View.GONE else View.VISIBLE
        // Needed because the list was changed in place; notifyDataSetChanged redraws every item.
        binding.photosView.adapter?.notifyDataSetChanged()

        // The people count stays null while it is unknown.
        binding.aboutTab.render(ClubAboutView.State(clubDetails, state?.peopleInClub))
        binding.classesTab.render(clubDetails)

        contactsBinding.addressValue.text = clubDetails?.club?.address
        contacts.replaceWith(clubDetails?.contacts.orEmpty())
        contactsBinding.contactsView.adapter?.notifyDataSetChanged()
    }

    /**
     * Inner, so that its clicks can reach the screen's eventS relay.
     */
    private inner class PhotoViewHolder(itemView: View) : ViewHolderBinder<String>(itemView) {

        /**
         * Set on each bind; it stays null until the first bind.
         */
        private var photoUrl: String? = null

        /**
         * Subscribed once per holder. The click reads photoUrl at tap time, so a recycled holder
         * reports the photo it now shows. A tap before any bind gives an empty URL and is dropped.
         */
        init {
            itemView.throttledClicks()
                .map { photoUrl.orEmpty() }
                .filter { it.isNotEmpty() }
                .map { ClubDetailsUi.Event.ChoosePhoto(it) }
                .subscribeForever(eventS)
        }

        override fun bind(item: String) {
            photoUrl = item
            (itemView as ImageView).loadImage(item, placeholderResId = R.drawable.ic_photo_placeholder, centerCrop = true)
        }
    }

    /**
     * Not inner, since it uses nothing from the screen.
     */
    private class ContactViewHolder(itemView: View) : ViewHolderBinder<DbContact>(itemView) {

        override fun bind(item: DbContact) {
            itemView.findViewById<TextView>(android.R.id.text1)?.text = item.name
            // Phone and email, whichever are present, joined by two spaces; with neither, the
            // second line is empty.
            itemView.findViewById<TextView>(android.R.id.text2)?.text =
                listOfNotNull(item.phoneNumber, item.email).joinToString("  ")
        }
    }
}
