/*
 * Shows a 14-day strip starting from the state's today, marking days that have classes or booked
 * classes. render copies the state's date sets, rebuilds the day items and refreshes the adapter.
 * Tapping a day, or calling selectDate, moves the single selection. A tap also emits SelectDay on
 * eventS. selectedPosition carries the selection across renders, since each rebuilt item compares
 * its day offset against it.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.CalendarItemBinding
import com.talsatro.perfectgym.databinding.CalendarViewBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setString
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import java.time.LocalDate
import java.time.format.TextStyle
import androidx.recyclerview.widget.RecyclerView

class CalendarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attributeSet, defStyle),
    PGView<CalendarView.State, CalendarView.Event> {

    private var today: LocalDate? = null
    /**
     * Emits SelectDay for taps on bound days only; selectDate emits nothing.
     */
    override val eventS: Relay<Event> = PublishRelay.create()
    /**
     * Given to the adapter in init; render and selectItem change it in place and then call
     * notifyDataSetChanged.
     */
    private val days = mutableListOf<CalendarItem>()
    /**
     * Refilled on every render before days is rebuilt, because mapToCalendarItems reads these
     * sets.
     */
    private val daysWithTrainings = mutableSetOf<LocalDate>()
    private val daysWithBookedTrainings = mutableSetOf<LocalDate>()
    private val binding = CalendarViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Index into days of the selected item, starting at 0 (today). It also equals the day offset,
     * since the range starts at 0: selecting index 3 and re-rendering marks today+3.
     */
    private var selectedPosition = 0

    init {
        // The position argument is ignored; every row uses the same layout and holder.
        binding.daysView.adapter = basicAdapterWithConstructors(days) { position ->
            R.layout.calendar_item to { v: View -> DayItemHolder(v) }
        }
    }

    /**
     * With a null state, both sets are cleared but days is not rebuilt, so existing items keep
     * their earlier flags.
     */
    override fun render(state: State?) {
        daysWithTrainings.replaceWith(state?.daysWithTrainings ?: emptySet())
        daysWithBookedTrainings.replaceWith(state?.daysWithBookedTrainings ?: emptySet())

        today = state?.today
        // Builds items for offsets 0..13, i.e. today through today+13.
        state?.today?.also { today ->
            days.replaceWith(
                mapToCalendarItems((0 until 14L), today, daysWithTrainings, daysWithBookedTrainings)
            )
        }

        binding.daysView.adapter?.notifyDataSetChanged()
    }

    fun selectDate(date: LocalDate) {
        // Has no effect when the date is outside the 14 shown days.
        days.firstOrNull { it.localDate == date }?.also(::selectItem)
    }

    /**
     * Clears every flag before setting one, so at most one item is selected.
     */
    private fun selectItem(item: CalendarItem) {
        selectedPosition = days.indexOf(item)
        days.forEach { it.isSelected = false }
        item.isSelected = true
        binding.daysView.adapter?.notifyDataSetChanged()
        // The scroll is posted to run on a later UI-thread pass, after the data change above. The
        // NO_POSITION check guards the -1 that indexOf returns for a missing item.
        binding.daysView.post {
            if (selectedPosition != RecyclerView.NO_POSITION)
                binding.daysView.smoothScrollToPosition(selectedPosition)
        }
    }

    private fun mapToCalendarItems(
        range: LongRange,
        today: LocalDate,
        daysWithTrainings: MutableSet<LocalDate>,
        daysWithBookedTrainings: MutableSet<LocalDate>
    ) = range.map { prepareCalendarItem(today, it, daysWithTrainings, daysWithBookedTrainings) }

    private fun prepareCalendarItem(
        now: LocalDate,
        dayDelta: Long,
        daysWithTrainings: MutableSet<LocalDate>,
        daysWithBookedTrainings: MutableSet<LocalDate>
    ): CalendarItem {
        // For example, if now is a Monday and dayDelta is 2, this gives Wednesday, which is
        // selected only when selectedPosition is 2.
        val date = now.plusDays(dayDelta)
        return CalendarItem(
            date,
            date.dayOfWeek.getDisplayName(TextStyle.SHORT, DI.provideLocale()),
            DI.translate(R.string.android_integer_template, null, date.dayOfMonth),
            selectedPosition.toLong() == dayDelta,
            daysWithTrainings.contains(date),
            daysWithBookedTrainings.contains(date)
        )
    }

    internal inner class DayItemHolder(itemView: View) : ViewHolderBinder<CalendarItem>(itemView) {

        private val binding = CalendarItemBinding.bind(itemView)

        override fun bind(item: CalendarItem) {
            binding.apply {
                dayOfWeekView.setString(item.dayOfWeek)
                dayOfMonthView.setString(item.dayOfMonth)
                // Each bind subscribes to the root view again; clicks() sets its one click listener,
                // so a tap selects only the day bound last. selectItem runs and SelectDay is emitted
                // from inside the view.
                root.throttledClicks()
                    .doOnNext { this@CalendarView.selectItem(item) }
                    .map { Event.SelectDay(item.localDate) }
                    .subscribeForever(eventS)

                // INVISIBLE rather than GONE keeps the indicator's space, so cells keep the same
                // layout.
                bookedDateIndicatorView.visibility =
                    if (item.hasBookedClasses) View.VISIBLE else View.INVISIBLE

                // Selection wins over hasClasses styling; the booked indicator is set
                // independently above.
                when {
                    item.isSelected -> setSelected()
                    item.hasClasses -> setHasClasses()
                    else -> setDefault()
                }
            }
        }

        /**
         * Each style sets the background and both colours explicitly, because recycled holders
         * would otherwise keep the previous day's look.
         */
        private fun CalendarItemBinding.setDefault() {
            dateLayout.background = null
            dayOfWeekView.setTextColor(context.getCompatColor(R.color.colorDimmedText))
            dayOfMonthView.setTextColor(context.getCompatColor(R.color.colorDimmedText))
        }

        private fun CalendarItemBinding.setHasClasses() {
            dateLayout.background = null
            dayOfWeekView.setTextColor(context.getCompatColor(R.color.colorNavigationActiveText))
            dayOfMonthView.setTextColor(context.getCompatColor(R.color.colorRegular))
        }

        private fun CalendarItemBinding.setSelected() {
            dateLayout.setBackgroundResource(R.drawable.calendar_item_background)
            val selectedItemTextColor = context.getCompatColor(R.color.colorPrimary)
            dayOfWeekView.setTextColor(selectedItemTextColor)
            dayOfMonthView.setTextColor(selectedItemTextColor)
        }
    }

    sealed class Event {
        data class SelectDay(val date: LocalDate) : Event()
    }

    /**
     * today anchors the 14-day range; the sets flag which of those dates get indicators.
     */
    data class State(
        val today: LocalDate,
        val daysWithTrainings: Set<LocalDate>,
        val daysWithBookedTrainings: Set<LocalDate>
    )
}
