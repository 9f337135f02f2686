/*
 * Lists the member's activities and sends taps, pulls and filter clicks as activity events. The
 * adapter reads the activities list that render refills, and then every row is redrawn. Each row
 * shows the type name and the start date and time, and a tap asks for that activity's details. The
 * refresh spinner follows isInProgress from the state.
 */
package com.talsatro.perfectgym.profile.activities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ActivitiesScreenBinding
import com.talsatro.perfectgym.profile.activities.Activities.Event
import com.talsatro.perfectgym.profile.activities.Activities.State
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The member's activities, newest first; an activity opens its details.
 */
class ActivitiesScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<State, Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * Owned by the screen and shared with the adapter, so it is refilled in place rather than
     * replaced.
     */
    private val activities = mutableListOf<ActivityItem>()

    private val binding: ActivitiesScreenBinding

    init {
        orientation = VERTICAL
        binding = ActivitiesScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_activities_title)
        // simple_list_item_2 supplies the text1 and text2 views that ActivityHolder fills.
        binding.activitiesRecycler.adapter = basicAdapterWithConstructors(activities, false) {
            android.R.layout.simple_list_item_2 to ::ActivityHolder
        }
        // Only sends Refresh; the spinner stops when a state with isInProgress false is rendered.
        binding.activitiesSwipeToRefresh.setOnRefreshListener { eventS.accept(Event.Refresh) }
        binding.activitiesFilterButton.setOnClickListener { eventS.accept(Event.OpenFilter) }
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: State?) {
        // A null state empties the list.
        activities.replaceWith(state?.activities.orEmpty())
        binding.activitiesRecycler.adapter?.notifyDataSetChanged()
        binding.activitiesSwipeToRefresh.isRefreshing = state?.isInProgress == true
    }

    private inner class ActivityHolder(itemView: View) : ViewHolderBinder<ActivityItem>(itemView) {
        override fun bind(item: ActivityItem) {
            itemView.findViewById<TextView>(android.R.id.text1)?.text = item.title
            itemView.findViewById<TextView>(android.R.id.text2)?.text =
                "${item.getDisplayLocalizedDate()}, ${item.getDisplayTime()}"
            // Set again on every bind, so a recycled row sends the id of the item it now shows.
            itemView.setOnClickListener { eventS.accept(Event.ChooseActivityDetails(item.id)) }
        }
    }
}
