/*
 * Shows a scrolling list of classes where each new date starts with a header row, and turns
 * rendering and user actions into events. render rebuilds the flat items list from Classes.State
 * only when the list or today's date has changed, then tells the adapter. The adapter picks a view
 * holder by item type. Adapter data changes, scroll stops and the buttons in each class row all
 * feed the single eventS relay, and scrollToDate moves the list to a date's header.
 */
package com.talsatro.perfectgym.classes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.databinding.ClassesItemBinding
import com.talsatro.perfectgym.databinding.ClassesListViewBinding
import com.talsatro.perfectgym.databinding.DayItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.isVisible
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxbinding3.recyclerview.dataChanges
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import org.threeten.bp.LocalDate

/**
 * Android list of classes grouped under day headers; renders Classes.State and emits Classes.Event
 * through the eventS relay.
 */
class ClassesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), PGView<Classes.State, Classes.Event> {

    /**
     * Single output for all events: adapter data changes, scroll-driven day selection and the
     * click streams of every ClassesViewHolder.
     */
    override val eventS: Relay<Classes.Event> = PublishRelay.create()
    /**
     * Previous inputs to render, compared by hash code to skip rebuilding when nothing changed.
     */
    private var lastList: List<ClassesDetails>? = null
    private var lastToday: LocalDate? = null
    /**
     * Flat rows, each DayItem followed by its ClassesItems; adapter, dayChangesEvents and
     * scrollToDate all read it by position. Being a val, replaceWith changes its contents, not the
     * reference.
     */
    private val items = mutableListOf<Item>()
    private val binding: ClassesListViewBinding

    init {
        // Must run before bind, which looks up the inflated child views.
        inflate(R.layout.classes_list_view, attachToRoot = true)
        binding = ClassesListViewBinding.bind(this)

        binding.classesRecyclerView.apply {
            addVerticalDivider()
            adapter = basicAdapterWithConstructors(items) {
                // it is the adapter position, so the layout and holder constructor follow the
                // item's class at that position.
                when (items[it]) {
                    is ClassesItem -> R.layout.classes_item to ::ClassesViewHolder
                    is DayItem -> R.layout.day_item to ::DayViewHolder
                }
            }.apply {
                setHasStableIds(true)
                // Fires on the notifyDataSetChanged call in render, so each rebuild emits
                // DataChanged.
                dataChanges()
                    .map { Classes.Event.DataChanged }
                    .subscribeForever(eventS)
            }
        }

        dayChangesEvents().subscribeForever(eventS)
    }

    /**
     * On each scroll state change, reads the first visible position and emits that row's date.
     * Header and class rows both carry a date. distinctUntilChanged works on the position, not the
     * date. With rows [Day Mon, Mon class, Mon class, Day Tue], moving from position 1 to 2 emits
     * SelectDay(Mon) again. Reaching position 3 emits SelectDay(Tue).
     */
    private fun dayChangesEvents(): Observable<Classes.Event.SelectDay> = binding.classesRecyclerView
        .scrollStateChanges()
        .map { (binding.classesRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        .filter { it != RecyclerView.NO_POSITION }
        .distinctUntilChanged()
        .map { items[it].date }
        .map { Classes.Event.SelectDay(it) }

    override fun render(state: Classes.State?) {
        // A null state renders as an empty list, which shows noMatchesGroup.
        val list = state?.currentList ?: emptyList()
        val today = state?.today

        // On the first call lastList is null, so the right side is null and never equals an Int:
        // the first render always rebuilds.
        if (list.hashCode() != lastList?.hashCode() || today?.hashCode() != lastToday?.hashCode()) {
            lastList = list
            lastToday = today
            items replaceWith createItems(list, today)
            binding.classesRecyclerView.adapter?.notifyDataSetChanged()
            // Exactly one of the list and the no-matches group is visible.
            binding.classesRecyclerView.isVisible = items.isNotEmpty()
            binding.noMatchesGroup.isVisible = items.isEmpty()
        }
    }

    fun scrollToDate(date: LocalDate) {
        // Only header rows match, so a date with no classes gives -1 and the list does not move.
        val position = items.indexOfFirst { it is DayItem && it.localDate == date }
        if (position > -1) {
            binding.classesRecyclerView.smoothScrollToPosition(position)
        }
    }

    private fun createItems(
        list: List<ClassesDetails>,
        today: LocalDate?
    ): List<Item> = mutableListOf<Item>().apply {
        // Adds a header before the first class and wherever the date differs from the previous
        // class. This groups correctly only if the list arrives ordered by date. Dates [Mon, Mon,
        // Tue] give [Day Mon, C, C, Day Tue, C], while [Mon, Tue, Mon] gives three headers.
        list.forEachIndexed { position, item ->
            if (position == 0 || item.date != list[position - 1].date) {
                add(
                    DayItem(
                        localDate = item.date,
                        dayOfWeek = getDayLabel(item, today),
                        displayDate = item.displayLocalizedDate
                    )
                )
            }
            add(ClassesItem(item.id, item))
        }
    }

    private fun getDayLabel(item: ClassesDetails, today: LocalDate?): String =
        when (today) {
            item.date -> DI.translate(R.string.glossary_today)
            item.date.minusDays(1L) -> DI.translate(R.string.glossary_tomorrow)
            else -> item.dayOfWeek
        }

    /**
     * Inner class because bind uses the outer eventS relay and context.
     */
    inner class ClassesViewHolder(
        itemView: View
    ) : ViewHolderBinder<Item>(itemView) {

        private val binding = ClassesItemBinding.bind(itemView)

        @Suppress("ComplexMethod")
        override fun bind(item: Item) {
            // Safe only because the view type chosen in the adapter sends ClassesItem rows alone
            // to this holder.
            val details = (item as ClassesItem).details

            binding.classesNameView.text = details.name
            // Circle-cropped trainer photo with a placeholder; the 16 radius is converted to
            // pixels for this context.
            binding.trainerIconView.loadImage(
                details.trainerPhotoUrl,
                R.drawable.ic_photo_placeholder,
                circleCrop = true,
                radius = 16.toPx(context)
            )
            binding.trainerNameView.text = details.trainerName
                ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder)
            binding.clubNameView.text = details.clubName
            binding.classesTimeView.text = details.displayTime
            binding.classesDurationView.text = details.duration

            binding.classesFullView.isVisible = details.areFull
            binding.classesLastSpotsView.isVisible = details.haveLastSpots
            binding.classesOnlyStandbySpotsView.isVisible = details.haveOnlyStandbySpots

            binding.classesLiveStreamingView.isVisible = details.isStreamingAvailable

            // isInvisible keeps the button's space in the layout. The button hides when the class
            // is full, already booked, or needs no reservation.
            binding.signUpForClassesButton.isInvisible =
                details.areFull || details.signedUp || !details.isReservationRequired

            // Shown only for classes that need no reservation, the case where the sign-up button
            // is hidden.
            binding.signUpForClassesOpen.isVisible = !details.isReservationRequired

            // Booked classes get the light blue background, and the cancel button below reuses the
            // same colour.
            val backgroundColor = if (details.signedUp) R.color.colorLightBlue else R.color.colorPrimary
            val backgroundColorLong = context.getCompatColor(backgroundColor)
            binding.root.setBackgroundColor(backgroundColorLong)

            binding.cancelBookingButton.isVisible =
                details.signedUp && details.isReservationRequired
            binding.cancelBookingButton.setBackgroundColor(backgroundColorLong)

            // Text is null unless the user is on the reserve list.
            binding.positionOnListView.render(details.signedOnReserveListText)

            binding.classesIsFavourite.isVisible = details.isFavourite

            // Subscribes on every bind; clicks() sets each view's one click listener, so a rebind
            // replaces the earlier subscriptions on the same views.
            Observable.merge(
                binding.root.throttledClicks().map { Classes.Event.OpenClassDetails(details) },
                binding.signUpForClassesButton.throttledClicks().map(StartBookingMapper(this, details)),
                binding.cancelBookingButton.throttledClicks().map(StartUnbookingMapper(this, details))
            ).subscribeForever(eventS)
        }

        /**
         * With no standby position, shows a generic reserve-list message. Otherwise
         * standbyPosition is passed as the format argument of the position string.
         */
        private val ClassesDetails.signedOnReserveListText: String?
            get() = if (signedUpOnReserveList) {
                if (standbyPosition == null) {
                    DI.translate(R.string.android_classes_signed_up_reserve_list)
                } else {
                    DI.translate(
                        R.string.android_classes_position_on_reserve_list,
                        null,
                        standbyPosition
                    )
                }
            } else null
    }

    /**
     * Not inner, since header rows emit no events and need nothing from the outer view.
     */
    class DayViewHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {

        private val binding = DayItemBinding.bind(itemView)

        override fun bind(item: Item) {
            (item as DayItem).apply {
                binding.weekDayView.text = dayOfWeek
                binding.dateView.text = displayDate
            }
        }
    }
}
