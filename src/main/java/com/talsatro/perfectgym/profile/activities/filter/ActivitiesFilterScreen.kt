/*
 * Shows the activity types as a checkable list and emits the checked ones when save is tapped.
 * render copies the state's items into one mutable list that the adapter, the row holders and the
 * save handler all share. Row clicks flip isChecked in that list, so the user's toggles exist only
 * in this view. Save reads them from there, and the next render replaces them.
 */
package com.talsatro.perfectgym.profile.activities.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ActivitiesFilterScreenBinding
import com.talsatro.perfectgym.databinding.ItemCheckableBinding
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilter.Event
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilter.State
import com.talsatro.perfectgym.util.BasicAdapter
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class ActivitiesFilterScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    PGView<State, Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * The adapter is built over this list, so anything that changes it must also notify the
     * adapter to update the rows.
     */
    private val activityItems = mutableListOf<ActivitiesFilterItem>()

    private val activitiesFilterAdapter: BasicAdapter<ActivitiesFilterItem> =
        basicAdapterWithConstructors(activityItems) {
            R.layout.item_checkable to ::ActivitiesFilterHolder
        }

    /**
     * Inflation has to run before binding is initialized below, because bind looks up the child
     * views of this layout. Property initializers and init blocks run in source order.
     */
    init {
        inflate(R.layout.activities_filter_screen, true)
    }

    private val binding = ActivitiesFilterScreenBinding.bind(this)

    init {
        setupRecyclerView()
        binding.toolbar.setupTitle(R.string.android_activities_filter_title)
        // Save sends the type values of the checked items, in list order. With nothing checked, it
        // sends an empty list.
        binding.activitiesFilterSaveButton.throttledClicks()
            .map {
                Event.SelectActivities(
                    activityItems.filter { it.isChecked }.map { it.type.value }
                )
            }
            .subscribeForever(eventS)
    }

    /**
     * A null state empties the list. The whole list is refreshed because any item may differ from
     * the previous state.
     */
    override fun render(state: State?) {
        activityItems.replaceWith(state?.activities ?: listOf())
        binding.activitiesFilterRecycler.adapter?.notifyDataSetChanged()
    }

    private fun setupRecyclerView() = with(binding.activitiesFilterRecycler) {
        setHasFixedSize(true)
        adapter = activitiesFilterAdapter
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    inner class ActivitiesFilterHolder(itemView: View) : ViewHolderBinder<ActivitiesFilterItem>(itemView) {

        private val binding = ItemCheckableBinding.bind(itemView)

        override fun bind(item: ActivitiesFilterItem) = with(binding) {
            itemName.text = DI.translate(item.type.nameRes)
            itemCheckbox.isChecked = item.isChecked
            // The separator is hidden only on the last row.
            itemSeparator.visibility = if (adapterPosition == activityItems.size - 1) View.GONE else View.VISIBLE
            // Each bind subscribes to the same root view again; clicks() sets its one click
            // listener, so only the latest subscription gets the click.
            root.throttledClicks()
                .subscribeForever {
                    // adapterPosition is read when the click happens, not at bind time, so the
                    // toggle applies to the row's current position.
                    activityItems[adapterPosition].isChecked = !activityItems[adapterPosition].isChecked
                    activitiesFilterAdapter.notifyItemChanged(adapterPosition)
                }
        }
    }
}
