/*
 * Renders Trainer.State and turns the user's actions into Trainer.Event on eventS. Clicks, day
 * choices, pulls to refresh and both dialogs' answers are wired once in init. render then copies
 * each state into the views, the slot list and the two dialogs. The slot list reads freeSlots,
 * which render refills before it notifies the adapter.
 */
package com.talsatro.perfectgym.pt.trainer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.PersonalTrainingGroupedSlots
import com.talsatro.perfectgym.databinding.PtSlotItemBinding
import com.talsatro.perfectgym.databinding.TrainerScreenBinding
import com.talsatro.perfectgym.pt.PtBookingFlow
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.pt.PtBookingDialog
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingBox
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingDialog
import com.talsatro.perfectgym.widget.CalendarView
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * A trainer's profile with the favourite toggle, the next days and the trainer's free personal
 * trainings on the chosen day; choosing a time goes on to booking it. While the member's sessions
 * that overlap the time show, the booking's confirmation waits: "Book anyway" goes on to it, "Cancel"
 * declines it.
 */
class TrainerScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<Trainer.State, Trainer.Event> {

    override val eventS: Relay<Trainer.Event> = PublishRelay.create()

    /**
     * This is the adapter's backing list. Only render changes it, and each change is followed by
     * notifyDataSetChanged.
     */
    private val freeSlots = mutableListOf<PersonalTrainingGroupedSlots>()

    private val bookingDialog = PtBookingDialog(context)

    private val overlappingDialog = PtOverlappingDialog(context)

    private val binding: TrainerScreenBinding

    init {
        orientation = VERTICAL
        inflate(R.layout.trainer_screen, true)
        binding = TrainerScreenBinding.bind(this)
        binding.slotsList.apply {
            // Each row uses pt_slot_item with a SlotViewHolder, an inner class, so its clicks
            // reach this screen's eventS.
            adapter = basicAdapterWithConstructors(freeSlots) { R.layout.pt_slot_item to ::SlotViewHolder }
            addVerticalDivider()
        }
        binding.favouriteButton.throttledClicks().map { Trainer.Event.ChangeIsFavourite }.subscribeForever(eventS)
        // The cast treats every calendar event as a SelectDay; its date becomes the day whose
        // slots the model shows.
        binding.calendarView.eventS.map { Trainer.Event.SelectDay((it as CalendarView.Event.SelectDay).date) }.subscribeForever(eventS)
        binding.trainerSwipeToRefresh.throttledRefreshes().map { Trainer.Event.Refresh }.subscribeForever(eventS)
        // Only the confirm answer counts as yes; any other answer from the booking dialog declines
        // the booking.
        bookingDialog.eventS.map { Trainer.Event.Booking(PtBookingFlow.Event.UserConfirmation(it == ConfirmDialogEvent)) }.subscribeForever(eventS)
        // Confirming only clears the overlapping sessions, after which render shows the booking
        // dialog it held back. Any other answer first declines the booking and then clears them.
        // In that order, the flow gets the refusal while the overlapping list still keeps the
        // booking dialog from showing.
        overlappingDialog.eventS.flatMap {
            if (it == ConfirmDialogEvent) Observable.just<Trainer.Event>(Trainer.Event.HideOverlappingClassDialog)
            else Observable.just<Trainer.Event>(Trainer.Event.Booking(PtBookingFlow.Event.UserConfirmation(false)), Trainer.Event.HideOverlappingClassDialog)
        }.subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * A null state leaves the texts empty, shows the empty heart and passes null to both dialogs.
     */
    override fun render(state: Trainer.State?) {
        binding.toolbar.setupTitle(state?.displayName)
        binding.favouriteButton.setImageResource(if (state?.isFavourite == true) R.drawable.ic_heart_full else R.drawable.ic_heart_empty)
        binding.trainerPhoto.loadImage(state?.photoUrl, placeholderResId = R.drawable.ic_photo_placeholder)
        binding.trainerName.render(state?.displayName)
        binding.trainerPosition.render(state?.position)
        binding.trainerDescription.render(state?.description)
        // The calendar gets only today, with both sets empty, and is left as it is while the state
        // is null.
        state?.let { binding.calendarView.render(CalendarView.State(it.today, emptySet(), emptySet())) }

        freeSlots.replaceWith(state?.freeSlots.orEmpty())
        binding.slotsList.adapter?.notifyDataSetChanged()
        // The no-slots message shows only when a state exists, is not busy and has no time groups,
        // so it stays hidden while loading.
        binding.noSlotsView.isVisible = state != null && !state.isBusy && freeSlots.isEmpty()
        binding.trainerSwipeToRefresh.isRefreshing = state?.isBusy ?: false
        // While any overlapping session is listed, the booking dialog gets null; once the list is
        // empty, the overlapping dialog gets null. At most one of the two has a state.
        bookingDialog.render(state?.bookingFlowState?.takeIf { state.classOverlappingInfo.isEmpty() })
        overlappingDialog.render(state?.classOverlappingInfo?.takeIf { it.isNotEmpty() }?.let { PtOverlappingBox.State(it) })
    }

    private inner class SlotViewHolder(itemView: View) : ViewHolderBinder<PersonalTrainingGroupedSlots>(itemView) {

        private val binding = PtSlotItemBinding.bind(itemView)

        /**
         * This is null until bind runs; a click before then maps to an empty string and is
         * dropped.
         */
        private var startDateTime: String? = null

        init {
            // The click subscription is made once per holder. It reads startDateTime at click
            // time, so a recycled holder sends the time it is bound to now.
            itemView.throttledClicks()
                .map { startDateTime.orEmpty() }
                .filter { it.isNotEmpty() }
                .map { Trainer.Event.SelectSlot(it) }
                .subscribeForever(eventS)
        }

        override fun bind(item: PersonalTrainingGroupedSlots) {
            startDateTime = item.startDateTime
            // Groups built by trainerModelImpl always hold at least one slot, and all slots in a
            // group share the start shown.
            binding.slotTime.text = item.slots.first().startDateTime.toLocalDateTime().getDisplayTime()
            // Each slot's name goes on its own line.
            binding.slotName.text = item.slots.joinToString("\n") { it.name }
        }
    }
}
