/*
 * Shows the classes list as a ListAdapter of day headers and class rows, diffed by stable id. Each
 * row type has its own layout and view holder. Class rows bind their buttons to the shared event
 * relay, so taps reach the list's model. Each time a submitted list has been applied, the adapter
 * signals on updateFinishedS.
 */
package com.talsatro.perfectgym.classes.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.classes.getDisplayTime
import com.talsatro.perfectgym.classes.haveLastSpots
import com.talsatro.perfectgym.classes.haveOnlyStandbySpots
import com.talsatro.perfectgym.classes.isFull
import com.talsatro.perfectgym.databinding.ClassesItemBinding
import com.talsatro.perfectgym.databinding.DayItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.cancelLoadImage
import com.talsatro.perfectgym.util.displayDuration
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * The day headers and class rows of the classes list; a row sends the list's events for its class.
 */
class ClassesAdapter(private val context: Context, private val eventS: Relay<ClassesListView.Event>) :
    ListAdapter<Item, ViewHolderBinder<Item>>(ItemDiff) {

    private val updateFinishedRelay = PublishRelay.create<Unit>()

    /**
     * Emits each time a submitted list has been laid into the adapter.
     */
    val updateFinishedS: Observable<Unit> = updateFinishedRelay

    init {
        // Uses the items' own ids, which ItemDiff also matches on.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = getItem(position).id

    /**
     * The layout resource doubles as the view type, so onCreateViewHolder can inflate it directly.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is DayItem -> R.layout.day_item
        is ClassesItem -> R.layout.classes_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBinder<Item> {
        val view = LayoutInflater.from(context).inflate(viewType, parent, false)
        // Any view type other than the day layout gets a class row.
        return if (viewType == R.layout.day_item) DayViewHolder(view) else ClassesViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolderBinder<Item>, position: Int) = holder.bind(getItem(position))

    /**
     * ListAdapter calls this after a submitted list has been diffed and committed, so subscribers
     * see the new rows in place.
     */
    override fun onCurrentListChanged(previousList: MutableList<Item>, currentList: MutableList<Item>) {
        updateFinishedRelay.accept(Unit)
    }

    inner class ClassesViewHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {

        private val binding = ClassesItemBinding.bind(itemView)

        /**
         * Cancels any pending image load into the trainer photo view.
         */
        fun stopImageLoading() = binding.trainerIconView.cancelLoadImage()

        override fun bind(item: Item) {
            val classesItem = item as ClassesItem
            val details = classesItem.classesDetails.details
            // The booking with no family relation is the member's own; a family member's booking
            // does not mark the row as signed up.
            val userBooking = classesItem.classesDetails.bookings.firstOrNull { it.accountRelationId == null }
            val isSignedUp = userBooking != null

            binding.classesNameView.text = details.name
            binding.trainerIconView.loadImage(details.trainerPhotoUrl, R.drawable.ic_photo_placeholder, circleCrop = true, radius = 16.toPx(context))
            binding.trainerNameView.text = details.trainerName ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder)
            binding.clubNameView.text = details.clubName
            binding.classesTimeView.text = details.getDisplayTime()
            binding.classesDurationView.text = details.displayDuration()

            // The full badge hides while a reserve list is open, which has its own badge.
            binding.classesFullView.isVisible = details.isFull() && !details.haveOnlyStandbySpots
            binding.classesLastSpotsView.isVisible = details.haveLastSpots
            binding.classesOnlyStandbySpotsView.isVisible = details.haveOnlyStandbySpots
            binding.classesLiveStreamingView.isVisible = false

            // A full class with a reserve list can still be booked: the booking goes on that list.
            binding.signUpForClassesButton.isInvisible =
                (details.isFull() && !details.haveOnlyStandbySpots) || isSignedUp || !details.isReservationRequired
            // Classes that need no reservation show an open badge in place of the sign-up button.
            binding.signUpForClassesOpen.isVisible = !details.isReservationRequired

            // Rows the member is booked on get the light blue background.
            val backgroundColor = context.getCompatColor(if (isSignedUp) R.color.colorLightBlue else R.color.colorPrimary)
            binding.root.setBackgroundColor(backgroundColor)
            // Cancel shows only for the member's own booking on a class that needs reservation.
            binding.cancelBookingButton.isVisible = isSignedUp && details.isReservationRequired
            binding.cancelBookingButton.setBackgroundColor(context.getCompatColor(R.color.colorAccent))

            // Shows text only when the member's booking is standby. A known position, for example
            // 3, is passed as the string's argument; without one the generic reserve list text is
            // shown. Otherwise null is passed.
            binding.positionOnListView.render(
                userBooking?.takeIf { it.isStandby }?.let {
                    if (it.standbyPosition == null) DI.translate(R.string.android_classes_signed_up_reserve_list)
                    else DI.translate(R.string.android_classes_position_on_reserve_list, null, it.standbyPosition)
                }
            )
            binding.classesIsFavourite.isVisible = details.isFavourite

            // Listeners are set again on every bind because holders are reused for other classes;
            // each one captures the class bound now.
            binding.root.setOnClickListener { eventS.put(ClassesListView.Event.ChooseDetails(details)) }
            binding.signUpForClassesButton.setOnClickListener { eventS.put(ClassesListView.Event.StartBooking(details.id)) }
            binding.cancelBookingButton.setOnClickListener { eventS.put(ClassesListView.Event.StartCancellingBooking(details.id)) }
        }
    }

    class DayViewHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {

        private val binding = DayItemBinding.bind(itemView)

        override fun bind(item: Item) {
            (item as DayItem).apply {
                binding.weekDayView.text = dayOfWeek
                binding.dateView.text = displayDate
            }
        }
    }

    /**
     * Items are the same when their ids match and unchanged when equal as data classes, so a
     * changed booking list redraws the row.
     */
    private object ItemDiff : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }
}
