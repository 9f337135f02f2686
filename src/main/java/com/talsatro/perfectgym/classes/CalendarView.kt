/*
 * Shows a strip of 31 day cells, from the state's today onward, marks the days that have classes
 * or booked classes, and sends a SelectDay event when a cell is tapped. render rebuilds the shared
 * days list only when the class list or today changes, and then tells the adapter to redraw from
 * that list. Taps and selectDate both go through selectItem, which moves the selected flag,
 * refreshes the cells and scrolls to the chosen one. The class marking expects classes sorted by
 * start time.
 */
package com.talsatro.perfectgym.classes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ClassesDetails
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
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle

class CalendarView : FrameLayout, PGView<Classes.State, Classes.Event.SelectDay> {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val eventS: Relay<Classes.Event.SelectDay> = PublishRelay.create()
    /**
     * This is the adapter's data, so it is cleared and refilled in place and never replaced.
     */
    private val days = mutableListOf<CalendarItem>()
    private val binding = CalendarViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
        daysView.adapter = basicAdapterWithConstructors(
                data = days
        ) {
            R.layout.calendar_item to ::DayItemHolder
        }
    }
    private var lastList: List<ClassesDetails>? = null
    private var lastToday: LocalDate? = null
    override fun render(state: Classes.State?) {
        val currentList = state?.currentList ?: listOf()
        val today = state?.today
        // Hash codes are compared, so a new list with equal content counts as unchanged. On the
        // first render with a null state, the empty list's hash is 1 while lastList?.hashCode() is
        // null, so the strip is still rebuilt.
        if (currentList.hashCode() != lastList?.hashCode() || today?.hashCode() != lastToday?.hashCode()) {
            lastList = currentList
            lastToday = today
            days.clear()
            // When today is null, days stays empty and the strip shows nothing.
            today?.let { day ->
                days.replaceWith((0..30).mapToCalendarItems(day, currentList))
            }
            binding.daysView.adapter?.notifyDataSetChanged()
        }
    }

    fun selectDate(localDate: LocalDate) {
        days.find { it.localDate == localDate }?.let { selectItem(it) }
    }

    /**
     * This is an index into days, not a date. After a rebuild, the cell at the same offset from
     * today is marked selected, so a value of 3 selects the fourth day again.
     */
    private var selectedPosition = 0
    internal fun selectItem(item: CalendarItem) {
        // If the item is not in days, indexOf returns -1, and no cell matches it on the next
        // rebuild.
        selectedPosition = days.indexOf(item)
        days.forEach { it.isSelected = false }
        item.isSelected = true
        with(binding) {
            daysView.adapter?.notifyDataSetChanged()
            // The scroll is posted so that it runs after the current work, once the data change
            // has reached the list view.
            daysView.post { daysView.scrollToPosition(selectedPosition) }
        }
    }

    private fun LocalDate.createCalendarItem(daysOffset: Int): CalendarItem = plusDays(daysOffset.toLong()).let { day ->
        CalendarItem(
                day,
                day.dayOfWeek.getDisplayName(TextStyle.SHORT, DI.provideLocale()),
                day.dayOfMonth.toString(),
                selectedPosition == daysOffset,
                false,
                false
        )
    }

    // Walks the class list once, advancing past the classes that start on each consecutive day.
    private fun IntRange.mapToCalendarItems(date: LocalDate, classes: List<ClassesDetails>): List<CalendarItem> {
        // The items are in offset order, which starts with the base day at offset 0.
        val items = map { date.createCalendarItem(it) }
        // The class index carries over from one day to the next, so the classes are read only
        // once. This holds only if they are sorted by start and none starts before the first day.
        // Otherwise the loop stops at that class for every later day.
        var classIndex = 0
        return items.map { item ->
            val (dayStart, dayEnd) = item.getDayLimits()
            var hasClasses = false
            var hasBookedClasses = false
            // For example, with Mon 10:00 (booked) and Tue 09:00, Monday gets both flags and the
            // index moves to 1. Tuesday then gets only hasClasses.
            while (classIndex < classes.size && classes[classIndex].startsBetween(dayStart, dayEnd)) {
                if (classes[classIndex].signedUp) {
                    hasBookedClasses = true
                }
                classIndex++
                hasClasses = true
            }
            // copy keeps the isSelected value that createCalendarItem set.
            item.copy(hasClasses = hasClasses, hasBookedClasses = hasBookedClasses)
        }
    }

    /**
     * The holder is an inner class so that it can call selectItem and emit through eventS.
     */
    inner class DayItemHolder(itemView: View) : ViewHolderBinder<CalendarItem>(itemView) {
        private val binding = CalendarItemBinding.bind(itemView)
        override fun bind(item: CalendarItem) {
            binding.dayOfWeekView.setString(item.dayOfWeek)
            binding.dayOfMonthView.setString(item.dayOfMonth)
            // Each bind subscribes again; clicks() sets the view's one click listener, so a tap
            // emits only for the item bound last.
            subscribeForever(binding.root.throttledClicks()
                    .doOnNext { selectItem(item) }
                    .map { item }
                    .map(Classes.Event::SelectDay),
                    eventS
            )
            // INVISIBLE hides the indicator but keeps its space, so the cells stay the same size.
            binding.bookedDateIndicatorView.visibility = if (item.hasBookedClasses) View.VISIBLE else View.INVISIBLE
            // The selected style takes precedence over the has-classes style.
            if (item.isSelected) {
                binding.dateLayout.setBackgroundResource(R.drawable.calendar_item_background)
                context.getCompatColor(R.color.colorPrimary).let { color ->
                    binding.dayOfWeekView.setTextColor(color)
                    binding.dayOfMonthView.setTextColor(color)
                }
            } else if (item.hasClasses) {
                binding.dateLayout.background = null
                binding.dayOfWeekView.setTextColor(context.getCompatColor(R.color.colorNavigationActiveText))
                binding.dayOfMonthView.setTextColor(context.getCompatColor(R.color.colorRegular))
            } else {
                binding.dateLayout.background = null
                binding.dayOfWeekView.setTextColor(context.getCompatColor(R.color.colorDimmedText))
                binding.dayOfMonthView.setTextColor(context.getCompatColor(R.color.colorDimmedText))
            }
        }
    }
}
