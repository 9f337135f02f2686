/*
 * Custom view that inflates the opening-hours layout, turns close-icon clicks into OnBackPressed
 * events on eventS, and redraws itself from each State passed to render. render copies the state's
 * two lists into backing ArrayLists, rebuilds both row containers from scratch, and shows or hides
 * the placeholder, exceptions section and scroll button depending on which lists are empty. Rows
 * are inflated by the two add helpers and attached with addView.
 */
package com.talsatro.perfectgym.clubs.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.details.OpeningHours.Event.OnBackPressed
import com.talsatro.perfectgym.clubs.details.OpeningHours.OpeningHoursExceptionItem
import com.talsatro.perfectgym.clubs.details.OpeningHours.OpeningHoursItem
import com.talsatro.perfectgym.clubs.details.OpeningHours.State
import com.talsatro.perfectgym.databinding.OpeningHoursExceptionsItemBinding
import com.talsatro.perfectgym.databinding.OpeningHoursItemBinding
import com.talsatro.perfectgym.databinding.OpeningHoursScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class OpeningHoursScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs),
    PGView<OpeningHours.State, OpeningHours.Event> {

    /**
     * PublishRelay does not replay events, so clicks made before anything subscribes are lost.
     */
    override val eventS: Relay<OpeningHours.Event> = PublishRelay.create()
    /**
     * Copies of the last rendered lists. render replaces their contents and reads their emptiness
     * to set visibility.
     */
    private val openingHoursItems = ArrayList<OpeningHoursItem>()
    private val exceptionsItems = ArrayList<OpeningHoursExceptionItem>()

    private val binding: OpeningHoursScreenBinding

    init {
        inflate(R.layout.opening_hours_screen, true)
        // The binding finds its views under this view, so it must come after the layout is
        // inflated into it.
        binding = OpeningHoursScreenBinding.bind(this)
        binding.openingHoursCloseIcon.throttledClicks()
            .map { OnBackPressed }
            .subscribeForever(eventS)
    }

    override fun render(state: State?) {
        // A null state renders as two empty lists: no rows, and the placeholder is shown.
        openingHoursItems.replaceWith(state?.openingHours ?: listOf())
        exceptionsItems.replaceWith(state?.exceptions ?: listOf())

        LayoutInflater.from(context)
            .also { inflater ->
                binding.openingHoursList.removeAllViews()
                // The scroll view appears only when there are regular hours. The placeholder
                // appears only when both lists are empty.
                binding.openingHoursScrollView.isVisible = openingHoursItems.isNotEmpty()
                binding.openingHoursPlaceholderAndBackground.isVisible = openingHoursItems.isEmpty() && exceptionsItems.isEmpty()
                openingHoursItems.forEach { addOpeningHoursView(it, binding.openingHoursList, inflater) }

                // Clearing before adding keeps repeated renders from stacking duplicate rows.
                binding.openingHoursExceptionsList.removeAllViews()
                exceptionsItems.forEach { addOpeningHoursExceptionView(it, binding.openingHoursExceptionsList, inflater) }

                binding.openingHoursExceptionsLayout.isVisible = exceptionsItems.isNotEmpty()
                binding.openingHoursScrollBtn.isVisible = exceptionsItems.isNotEmpty()
                // The listener is set again on every render. It reads the bottom of the exceptions
                // layout when tapped, not when it is set.
                binding.openingHoursScrollBackground.setOnClickListener { binding.openingHoursScrollView.smoothScrollTo(0, binding.openingHoursExceptionsLayout.bottom) }
            }
    }

    private fun addOpeningHoursExceptionView(item: OpeningHoursExceptionItem, parent: ViewGroup, inflater: LayoutInflater) {
        // With attachToRoot false the row gets the parent's layout params but is not attached,
        // which leaves the explicit addView below as the only attach.
        val view = OpeningHoursExceptionsItemBinding.inflate(inflater, parent, false)
        view.openingHoursExceptionsItemDates.text = item.dates
        view.openingHoursExceptionsItemHours.text = item.hours

        parent.addView(view.root)
    }

    private fun addOpeningHoursView(openingHours: OpeningHoursItem, parent: ViewGroup, inflater: LayoutInflater) {
        val view = OpeningHoursItemBinding.inflate(inflater, parent, false)
        view.openingHoursItemWeekDay.text = openingHours.weekDay
        // Each time range goes on its own line, so a day with two ranges shows two lines.
        view.openingHoursItemHours.text = openingHours.hours.joinToString(separator = "\n")

        parent.addView(view.root)
    }
}
