/*
 * Shows the clubs as a checked list built on a shared mutable list: render swaps the list's
 * contents and rebinds every row, and a click on a row emits ChooseClub with that row's club id.
 */
package com.talsatro.perfectgym.profile.products.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.databinding.FilterClubScreenBinding
import com.talsatro.perfectgym.profile.products.filter.FilterClub.Event
import com.talsatro.perfectgym.profile.products.filter.FilterClub.State
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The clubs to shop in; the chosen one is checked.
 */
class FilterClubScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<State, Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * The adapter is built on this very list, so the list must be changed in place rather than
     * replaced.
     */
    private val clubs = mutableListOf<DbClub>()

    /**
     * Each row reads this as it binds; a null id checks no row.
     */
    private var selectedClubId: Long? = null

    private val binding: FilterClubScreenBinding

    init {
        orientation = VERTICAL
        binding = FilterClubScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_products_club_filter_title)
        binding.filterClubRecycler.adapter = basicAdapterWithConstructors(clubs) {
            android.R.layout.simple_list_item_checked to ::ClubHolder
        }
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: State?) {
        selectedClubId = state?.selectedClubId
        // The id is set first so that the rebound rows compare against the new choice; a null
        // state empties the list.
        clubs.replaceWith(state?.clubs.orEmpty())
        // Every row is rebound, which also moves the check mark to the chosen club.
        binding.filterClubRecycler.adapter?.notifyDataSetChanged()
    }

    private inner class ClubHolder(itemView: View) : ViewHolderBinder<DbClub>(itemView) {
        override fun bind(item: DbClub) {
            val clubView = itemView as CheckedTextView
            clubView.text = item.name
            clubView.isChecked = item.id == selectedClubId
            // The listener is set again on every bind, so a recycled row reports the club it shows
            // now.
            clubView.setOnClickListener { eventS.accept(Event.ChooseClub(item.id)) }
        }
    }
}
