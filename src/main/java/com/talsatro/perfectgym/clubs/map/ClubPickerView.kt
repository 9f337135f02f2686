/*
 * Shows clubs as a horizontally snapping list and turns the user's scrolling and tapping into map
 * events. Scrolling that comes to rest emits a SelectClub event for the first fully visible club.
 * Tapping a row emits ChooseClubDetails. render copies the model's club list and selection into
 * the shared items list and selectedClubId, rebinds every row, and scrolls to the selected club
 * only when the selection differs from the one already shown. Row binders read selectedClubId when
 * they bind, so the highlight follows each render.
 */
package com.talsatro.perfectgym.clubs.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.MapClubItem
import com.talsatro.perfectgym.databinding.ClubPickerBinding
import com.talsatro.perfectgym.databinding.ClubPickerItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.getFirstCompletelyVisiblePosition
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setString
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class ClubPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), PGView<Map.State, Map.Event> {

    override val eventS: Relay<Map.Event> = PublishRelay.create()

    private var selectedClubId: Long? = null
    /**
     * The adapter is built over this same list instance, so render must change its contents in
     * place.
     */
    private val items: MutableList<MapClubItem> = mutableListOf()
    private val binding: ClubPickerBinding

    init {
        inflate(R.layout.club_picker, true)
        binding = ClubPickerBinding.bind(this)

        subscribeForever(getClubSelectionEvents(), eventS)

        binding.clubPickerRecyclerView.adapter = basicAdapterWithConstructors(items) { R.layout.club_picker_item to this@ClubPickerView::MapClubViewHolderBinder }
        LinearSnapHelper().attachToRecyclerView(binding.clubPickerRecyclerView)
    }

    /**
     * Fires only when scrolling settles to idle, which the snap helper makes land on one item.
     * NO_POSITION appears when no row is fully visible and is dropped before indexing items.
     */
    private fun getClubSelectionEvents(): Observable<Map.Event.SelectClub> {
        return binding.clubPickerRecyclerView.scrollStateChanges()
                .filter { it == RecyclerView.SCROLL_STATE_IDLE }
                .map { getFirstCompletelyVisiblePosition(binding.clubPickerRecyclerView) }
                .filter { it != RecyclerView.NO_POSITION }
                .map { items[it].id }
                .map { Map.Event.SelectClub(it) }
    }

    override fun render(state: Map.State?) {
        val ids = state?.mapClubItems?.map { it.id } ?: listOf()
        // The new selection counts only if its id is in the new list, otherwise it becomes null.
        // Example: shown 5, state selects 5 (present) gives equal, no scroll. State selects 7
        // gives a scroll. If the model echoes back a SelectClub from user scrolling, the ids match
        // and the list is not scrolled again.
        val hasValidSelection = state?.selectedClubId.takeIf { ids.contains(it) } == selectedClubId
        items replaceWith (state?.mapClubItems ?: listOf())
        selectedClubId = state?.selectedClubId
        binding.clubPickerRecyclerView.adapter?.notifyDataSetChanged()
        if (!hasValidSelection) {
            scrollToSelectedClubDelayed()
        }
    }

    private fun scrollToSelectedClubDelayed() {
        // Deferred by SCROLL_DELAY ms so it runs after this render returns and after the adapter
        // change. It reads items and selectedClubId when it runs, so it uses the newest values.
        postDelayed({
            val selectedClubPosition = items.map { it.id }.indexOf(selectedClubId).takeIf { it > -1 }
            // Up to 16 items animate smoothly. Longer lists jump directly. A missing id (index -1)
            // scrolls nowhere.
            if (items.size <= LARGE_DATA_SET) {
                selectedClubPosition?.run {
                    binding.clubPickerRecyclerView.smoothScrollToPosition(this)
                }
            } else {
                selectedClubPosition?.run {
                    binding.clubPickerRecyclerView.scrollToPosition(this)
                }
            }
        }, SCROLL_DELAY)
    }

    private inner class MapClubViewHolderBinder(view: View) : ViewHolderBinder<MapClubItem>(view) {
        private val binding = ClubPickerItemBinding.bind(view)
        /**
         * -1 marks a holder not yet bound, and the click filter drops taps on it.
         */
        private var clubId: Long = -1

        init {
            subscribeForever(binding.root.throttledClicks()
                    .map { Map.Event.ChooseClubDetails(clubId) }
                    .filter { it.clubId != -1L },
                    eventS)
        }

        override fun bind(item: MapClubItem) {
            clubId = item.id

            with(binding) {
                // Every row is rebound on each render, so the highlight moves with the selection.
                clubSelector.setBackgroundColor(getBackgroundColor(item))
                clubName.setString(item.name)
                clubAddress.setString(item.address)
                val hasDistance = item.distanceFormatted != null
                // Distance text, pin and separator are shown only when a formatted distance
                // exists.
                if (hasDistance) {
                    clubDistance.text = DI.translate(R.string.android_map_club_distance, null, item.distanceFormatted!!)
                }
                isFavouriteView.isVisible = item.isFavourite
                clubDistance.isVisible = hasDistance
                pinView.isVisible = hasDistance
                addressLocationSeparator.isVisible = hasDistance
            }
        }

        @ColorInt
        private fun getBackgroundColor(item: MapClubItem) =
                context.getCompatColor(
                        if (selectedClubId == item.id)
                            R.color.colorSecondaryAccent
                        else
                            R.color.colorPrimary)

    }

    companion object {
        private const val SCROLL_DELAY = 100L
        private const val LARGE_DATA_SET = 16
    }

}
