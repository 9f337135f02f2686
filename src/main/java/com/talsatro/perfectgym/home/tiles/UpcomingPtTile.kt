/*
 * Shows the member's booked personal trainings as a horizontally snapping row of cards with a book
 * button, and reports taps on eventS. render copies the booked list from State into the list the
 * adapter was built on, refreshes the adapter and sets which layouts are shown. The adapter calls
 * bindUpcomingPt for each card to size it, wire its click and render its box. Unlike the classes
 * tile, State and Event are nullable here, and a null state hides the whole tile.
 */
package com.talsatro.perfectgym.home.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearSnapHelper

import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.databinding.HomeUpcomingPtTileBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addHorizontalMargin
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupAdapter
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.views.dialog.pt.PtDetailsBox
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

class UpcomingPtTile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), PGView<UpcomingPtTile.State?, UpcomingPtTile.Event?> {
    /**
     * Inflating with this as the parent attaches the layout to the tile at construction.
     */
    private val binding = HomeUpcomingPtTileBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Shared with the adapter by reference; only render changes it, and each change must be
     * followed by an adapter refresh.
     */
    private val upcomingTrainings: MutableList<BookedPersonalTraining> = mutableListOf()
    override val eventS: Relay<Event?> = BehaviorRelay.create()

    init {
        binding.upcomingPtRecycler.apply {
            setupAdapter(
                list = upcomingTrainings,
                layout = R.layout.home_upcoming_pt_item,
                bindHolder = ::bindUpcomingPt,
            )
            LinearSnapHelper().attachToRecyclerView(this)
            addHorizontalMargin(R.dimen.margin_medium)
        }
        binding.bookPtButton.throttledClicks()
            .map { Event.BookPT }
            .subscribeForever(eventS)
    }

    override fun render(state: State?) {
        // A null state or null list empties the row.
        upcomingTrainings.replaceWith(state?.bookedTrainings.orEmpty())
        binding.upcomingPtRecycler.adapter?.notifyDataSetChanged()

        // The root follows the state's flag, while the list and empty layout inside it depend only
        // on whether any trainings are present.
        binding.root.isVisible = state?.isVisible == true
        binding.upcomingPtRecycler.isVisible = upcomingTrainings.isNotEmpty()
        binding.noUpcomingPtLayout.isVisible = upcomingTrainings.isEmpty()
    }

    internal fun bindUpcomingPt(
        viewHolder: ViewHolderBinder<BookedPersonalTraining>,
        item: BookedPersonalTraining
    ) {
        val box = viewHolder.itemView as PtDetailsBox
        // With exactly one training the card fills the width; with two or more each uses the same
        // fixed width as class cards.
        box.layoutParams.width = getItemWidth(upcomingTrainings.size == 1)

        // The event carries no training data, so a tap on any card sends the same ShowBookedPt.
        box.throttledClicks().map {
            Event.ShowBookedPt
        }.subscribeForever(eventS)

        box.render(item.toBoxState())
    }

    /**
     * Returns a layout width: MATCH_PARENT for a lone card, otherwise the fixed item width
     * converted to pixels.
     */
    private fun getItemWidth(singleElement: Boolean): Int {
        return if (singleElement) {
            MATCH_PARENT
        } else {
            resources.getDimensionPixelSize(R.dimen.upcoming_classes_item_width)
        }
    }

    data class State(
        val bookedTrainings: List<BookedPersonalTraining>,
        val isVisible: Boolean
    )

    sealed class Event {
        data object ShowBookedPt : Event()
        data object BookPT : Event()
    }
}
