/*
 * Shows clubs in a RecyclerView and turns a tap on a row into a ClubClick carrying that row's club
 * id, published on eventS. render fills the items list that the adapter reads, then redraws every
 * row. Each ClubHolder sets up its click stream once, when it is created, and reads the clubId
 * field at click time. Because of that, a recycled holder emits the id of whichever club it was
 * bound to most recently.
 */
package com.talsatro.perfectgym.clubs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ClubItem
import com.talsatro.perfectgym.databinding.ClubItemSelectableBinding
import com.talsatro.perfectgym.databinding.ClubListViewBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class ClubListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PGView<List<ClubItem>, ClubListView.ClubClick> {

    data class ClubClick(val clubId: Long)

    override val eventS: Relay<ClubClick> = PublishRelay.create()

    /**
     * The adapter is built over this same list instance, so render must change its contents rather
     * than assign a new list.
     */
    private val items = mutableListOf<ClubItem>()

    private val binding = ClubListViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.clubListViewRecyclerView.apply {
            addVerticalDivider()

            adapter = basicAdapterWithConstructors(items) {
                R.layout.club_item_selectable to { itemView -> ClubHolder(itemView) }
            }
        }
    }

    override fun render(state: List<ClubItem>?) {
        // A null state renders as an empty list.
        items.replaceWith(state.orEmpty())
        // The list was changed outside the adapter, so the adapter has to be told; without this
        // call the rows on screen would go stale.
        binding.clubListViewRecyclerView.adapter?.notifyDataSetChanged()
    }

    private inner class ClubHolder(itemView: View) : ViewHolderBinder<ClubItem>(itemView) {

        private val binding = ClubItemSelectableBinding.bind(itemView)

        // -1 marks a holder that has no club bound yet
        private var clubId: Long = -1L

        init {
            binding.root.throttledClicks()
                .map { ClubClick(clubId) }
                .filter { it.clubId != -1L }
                .subscribeForever(eventS)
        }

        override fun bind(item: ClubItem) {
            clubId = item.id
            binding.clubItem.apply {

                isFavouriteView.visibility = if (item.isFavourite) VISIBLE else GONE
                clubNameView.text = item.name
                addressView.text = item.address
                // The distance text and its divider are shown or hidden together, based only on
                // whether a formatted distance exists.
                distanceView.visibility = if (item.distanceFormatted != null) VISIBLE else GONE
                dividerView.visibility = if (item.distanceFormatted != null) VISIBLE else GONE
                distanceView.text = item.distanceFormatted
            }
        }
    }
}
