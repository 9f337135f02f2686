/*
 * Shows a horizontally scrolling, snapping row of upcoming class cards with a book-a-class button,
 * and reports taps as events on eventS. A caller pushes a State into render, which turns each
 * class into an UpcomingClassesItem, swaps the shared item list in place and refreshes the
 * adapter. The adapter then calls bindUpcomingClassesItem for each visible card, which sizes it,
 * renders its box state and wires its clicks. Whether the list or the empty layout shows depends
 * on both classesEnabled and the item count.
 */
package com.talsatro.perfectgym.home.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearSnapHelper

import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView
import com.talsatro.perfectgym.classes.upcomingBoxState
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.databinding.HomeUpcomingClassesTileBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addHorizontalMargin
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupAdapter
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

class UpcomingClassesTile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), PGView<UpcomingClassesTile.State, UpcomingClassesTile.Event> {
    /**
     * A BehaviorRelay also hands its most recent Event to each new subscriber, not only later
     * ones.
     */
    override val eventS: Relay<Event> = BehaviorRelay.create()
    /**
     * The adapter was given this same list object at setup, so render must change its contents in
     * place rather than assign a new list.
     */
    private val upcomingClassesItems = mutableListOf<UpcomingClassesItem>()
    private val binding: HomeUpcomingClassesTileBinding

    init {
        // The layout must be inflated into this view before bind, because bind looks up the tile's
        // child views inside it.
        inflate(context, R.layout.home_upcoming_classes_tile, this)
        binding = HomeUpcomingClassesTileBinding.bind(this)

        binding.bookAClassButton.throttledClicks()
            .map { Event.BookClassesClicked }
            .subscribeForever(eventS)
        binding.upcomingClassesRecycler.apply {
            setupAdapter(
                list = upcomingClassesItems,
                layout = R.layout.upcoming_classes_item,
                bindHolder = ::bindUpcomingClassesItem,
            )
            LinearSnapHelper().attachToRecyclerView(this)

            // Each recycled card is told to stop loading its image before it is reused for another
            // class.
            setRecyclerListener { holder ->
                (holder.itemView as ClassesDetailsBoxView).stopImageLoading()
            }

            addHorizontalMargin(R.dimen.margin_medium)
        }
    }

    override fun render(state: State?) {
        // A null state or null classes gives an empty list; rating display is passed to every item
        // from the same state flag.
        val items = state?.classes?.map { classes ->
            UpcomingClassesItem(
                classesId = classes.details.id,
                boxState = classes.upcomingBoxState(state?.classRatingEnabled ?: false),
            )
        }.orEmpty()

        upcomingClassesItems.replaceWith(items)
        // The adapter is not notified by the in-place swap itself, so the whole data set is
        // refreshed here.
        binding.upcomingClassesRecycler.adapter?.notifyDataSetChanged()

        // With classesEnabled false both layouts are hidden; with it true, 3 items show the list
        // and 0 items show the empty layout.
        binding.upcomingClassesLayout.isVisible =
            state?.classesEnabled == true && items.isNotEmpty()
        binding.noUpcomingClassesLayout.isVisible =
            state?.classesEnabled == true && items.isEmpty()
    }

    internal fun bindUpcomingClassesItem(holder: ViewHolderBinder<UpcomingClassesItem>, item: UpcomingClassesItem) {
        val view = holder.itemView as ClassesDetailsBoxView
        // Width depends on the list size, not on the item: one card fills the row, two or more
        // each take the fixed item width so several fit side by side.
        view.layoutParams.width =
            if (upcomingClassesItems.size == 1) {
                MATCH_PARENT
            } else {
                view.resources.getDimensionPixelSize(R.dimen.upcoming_classes_item_width)
            }

        view.render(item.boxState)

        // Each tap reports the bound item's class id, so the handler knows which class was tapped.
        view.throttledClicks().map { Event.ClassClicked(item.classesId) }.subscribeForever(eventS)

        view.layoutParams.height = MATCH_PARENT
    }

    data class State(
        val classes: List<FullClassesDetailsWithBookings> = emptyList(),
        val classesEnabled: Boolean = false,
        val classRatingEnabled: Boolean = false,
    )

    sealed class Event {
        data object BookClassesClicked: Event()
        data class ClassClicked(val id: Long): Event()
    }
}
