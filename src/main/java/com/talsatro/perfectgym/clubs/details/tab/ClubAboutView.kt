/*
 * Shows one club's description with a read-more/read-less toggle, its link icons, its equipment
 * list and a count of people against the club limit. The `urls` and `equipment` lists are created
 * once and handed to the two adapters in `init`. Each `render` refills them in place and then
 * notifies the adapters. Taps on a link icon become `ShowClubUrl` events on `eventS`. The
 * description toggle runs only inside the view and swaps `maxLines` and the visibility of the two
 * buttons.
 */
package com.talsatro.perfectgym.clubs.details.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.details.ClubDetailsUi
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.databinding.ClubAboutTabBinding
import com.talsatro.perfectgym.databinding.EquipmentItemBinding
import com.talsatro.perfectgym.databinding.UrlIconItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.icon
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.isValidUrl
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setString
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class ClubAboutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
        PGView<ClubAboutView.State, ClubDetailsUi.Event.ShowClubUrl> {

    /**
     * Link-icon holders push their click events straight into this relay, so it carries only
     * `ShowClubUrl` events.
     */
    override val eventS: Relay<ClubDetailsUi.Event.ShowClubUrl> = PublishRelay.create()

    /**
     * The adapters keep this same list instance, so it must be refilled in place, never
     * reassigned, or the adapter would keep showing the old data.
     */
    private val equipment = mutableListOf<DbEquipment>()
    private val urls = mutableListOf<DbUrl>()

    private val binding: ClubAboutTabBinding

    init {
        inflate(R.layout.club_about_tab, true)
        binding = ClubAboutTabBinding.bind(this)

        // Equipment rows use a plain nested holder because they emit no events.
        binding.equipmentView.adapter = basicAdapterWithConstructors(equipment) {
            R.layout.equipment_item to ::EquipmentItemViewHolderBinder
        }

        binding.urlsIconsView.adapter = basicAdapterWithConstructors(urls) {
            // The link holder is an inner class because its clicks feed the outer view's `eventS`.
            R.layout.url_icon_item to { UrlIconViewHolderBinder(it) }
        }

        // Expanding sets `maxLines` to the current `lineCount`, so every laid-out line shows; then
        // the buttons swap.
        binding.readMoreView.throttledClicks().subscribeForever {
            binding.clubDescriptionText.maxLines = binding.clubDescriptionText.lineCount
            binding.readMoreView.visibility = View.GONE
            binding.readLessView.visibility = View.VISIBLE
        }

        val maxDescriptionLines = resources.getInteger(R.integer.descriptionViewMaxLines)
        // Collapsing is ignored unless the text really runs past the configured limit, so a short
        // description keeps its full height.
        binding.readLessView.throttledClicks()
                .filter { binding.clubDescriptionText.lineCount > maxDescriptionLines }
                .subscribeForever {
                    binding.clubDescriptionText.maxLines = maxDescriptionLines
                    binding.readMoreView.visibility = View.VISIBLE
                    binding.readLessView.visibility = View.GONE
                }

    }

    /**
     * A null state clears the description, both lists and the people count, because every value
     * passed down becomes null.
     */
    override fun render(input: State?) {
        renderDescription(input?.clubDetails)
        renderUrls(input?.clubDetails)
        renderEquipment(input?.clubDetails)
        binding.peopleInClubView.render(
                PeopleInClubCountView.State(
                        currentPeopleInClub = input?.peopleInClub,
                        limitOfPeopleInClub = input?.clubDetails?.limit?.limit)
        )
    }

    private fun renderDescription(clubDetails: ClubDetails?) {
        binding.clubDescriptionText.apply {
            render(clubDetails?.club?.description)
            // The fading edge is enabled only when there is a non-blank description to fade.
            setVerticalFadingEdgeEnabled(!clubDetails?.club?.description.isNullOrBlank())
            // `lineCount` is known only after layout, so the check is posted. For example, with
            // `maxLines` 4 and text that lays out to 7 lines, read-more becomes visible; with 3
            // lines it is hidden.
            post {
                binding.readMoreView.visibility = if (binding.clubDescriptionText.lineCount > binding.clubDescriptionText.maxLines) View.VISIBLE else View.GONE
            }
        }
        binding.clubDescriptionTitle.visibility = if (clubDetails?.club?.description.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun renderUrls(clubDetails: ClubDetails?) {
        // A null `clubDetails` or null `urls` empties the icon row instead of keeping stale links.
        urls.replaceWith(clubDetails?.urls ?: emptyList())
        binding.urlsIconsView.adapter?.notifyDataSetChanged()
    }

    private fun renderEquipment(clubDetails: ClubDetails?) {
        equipment.replaceWith(clubDetails?.equipment ?: emptyList())
        // The equipment title hides whenever the refilled list is empty.
        binding.equipmentTitle.visibility = if (equipment.isEmpty()) View.GONE else View.VISIBLE
        binding.equipmentView.adapter?.notifyDataSetChanged()
    }

    private inner class UrlIconViewHolderBinder(view: View) : ViewHolderBinder<DbUrl>(view) {

        private val binding: UrlIconItemBinding = UrlIconItemBinding.bind(view)
        /**
         * The click stream is subscribed once per holder, and its `map` reads this field at tap
         * time, so a recycled holder emits the URL it was bound to last.
         */
        private var url: String = ""

        init {
            // Events whose URL fails `isValidUrl` are dropped, so only valid URLs reach `eventS`.
            binding.urlButton.throttledClicks()
                    .map { ClubDetailsUi.Event.ShowClubUrl(url) }
                    .filter { it.url.isValidUrl() }
                    .subscribeForever(eventS)
        }

        override fun bind(item: DbUrl) {
            binding.urlButton.setImageResource(item.icon)
            url = item.url
        }
    }

    data class State(
            val clubDetails: ClubDetails?,
            val peopleInClub: Int?
    )

    private class EquipmentItemViewHolderBinder(view: View) : ViewHolderBinder<DbEquipment>(view) {

        private val binding = EquipmentItemBinding.bind(view)

        override fun bind(item: DbEquipment) {
            binding.equipmentName.setString(item.name)
            // Quantity is turned into text before display.
            binding.equipmentQuantity.setString(item.quantity.toString())
        }
    }
}
