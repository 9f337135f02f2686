/*
 * Lays out the timetable and keeps the calendar and the list in step. A calendar tap scrolls the
 * list and is sent as SelectDay, while the list's own day changes only move the calendar's
 * selection. List actions are re-sent as screen events, pull-to-refresh sends Refresh, and render
 * splits the state between the calendar, the list and the refresh spinner.
 */
package com.talsatro.perfectgym.classes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.classes.list.ClassesListView
import com.talsatro.perfectgym.databinding.ClassesScreenBinding
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.widget.CalendarView
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The 14-day calendar above the day-grouped classes list; choosing a day scrolls the list to it and
 * scrolling the list moves the calendar's selection with it.
 */
class ClassesScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<Classes.State, Classes.Event> {

    /**
     * Being a PublishRelay, it lets view callbacks push events with accept, and subscribers get
     * only the events sent after they subscribe.
     */
    override val eventS: Relay<Classes.Event> = PublishRelay.create()

    private val binding: ClassesScreenBinding

    init {
        orientation = VERTICAL
        binding = ClassesScreenBinding.inflate(LayoutInflater.from(context), this)

        // The cast assumes the calendar emits only SelectDay; any other event type would throw a
        // ClassCastException here.
        binding.calendarView.eventS.subscribeForever { event ->
            val date = (event as CalendarView.Event.SelectDay).date
            binding.classesListView.scrollToDate(date)
            eventS.accept(Classes.Event.SelectDay(date))
        }
        // The list's SelectDay only moves the calendar and is not sent to the model, so scrolling
        // loads days only through LastVisibleDayChanged.
        binding.classesListView.eventS.subscribeForever { event ->
            when (event) {
                is ClassesListView.Event.SelectDay -> binding.calendarView.selectDate(event.date)
                is ClassesListView.Event.LastVisibleDayChanged -> eventS.accept(Classes.Event.LastVisibleDayChanged(event.date))
                is ClassesListView.Event.ChooseDetails -> eventS.accept(Classes.Event.ChooseDetails(event.classes))
                is ClassesListView.Event.StartBooking -> eventS.accept(Classes.Event.StartBooking(event.classId))
                is ClassesListView.Event.StartCancellingBooking -> eventS.accept(Classes.Event.StartCancellingBooking(event.classId))
                // ReloadFinished needs no action here, but it is listed so every list event has a
                // branch.
                ClassesListView.Event.ReloadFinished -> Unit
            }
        }
        // A Relay is also a Consumer, so the mapped refreshes are fed straight into eventS.
        binding.classesSwipeToRefresh.throttledRefreshes().map { Classes.Event.Refresh }.subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar

    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation

    override fun render(state: Classes.State?) {
        binding.calendarView.render(state?.let { CalendarView.State(it.today, it.daysWithClasses, it.daysWithBookedClasses) })
        binding.classesListView.render(state?.let { ClassesListView.State(it.today, it.currentList) })
        // A null state stops the refresh spinner.
        binding.classesSwipeToRefresh.isRefreshing = state?.isBusy ?: false
    }
}
