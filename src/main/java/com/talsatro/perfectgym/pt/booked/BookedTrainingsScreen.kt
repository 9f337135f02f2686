/*
 * Shows the user's booked personal trainings as a list grouped under day headers and turns user
 * actions into events on one relay. Each render call rebuilds the flat row list from the state's
 * trainings, redraws the adapter, and passes the cancelling-flow state to the cancel dialog. Book
 * button taps, swipe-to-refresh, per-row cancel taps and dialog answers are all mapped to events
 * and pushed into eventS. The row list is shared between render and the adapter, so it must be
 * replaced before the adapter is notified.
 */
package com.talsatro.perfectgym.pt.booked

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.databinding.BookedTrainingsScreenBinding
import com.talsatro.perfectgym.databinding.DayItemBinding
import com.talsatro.perfectgym.databinding.PersonalTrainingBookedItemBinding
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings.Event.BookNext
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings.Event.Cancelling
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings.Event.Refresh
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.displayDuration
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.util.toPx
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.pt.PtCancellingDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import java.time.LocalDate

class BookedTrainingsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs),
    PGView<BookedPersonalTrainings.State, BookedPersonalTrainings.Event> {

    /**
     * A PublishRelay does not replay, so events emitted before anything subscribes are lost.
     */
    override val eventS: Relay<BookedPersonalTrainings.Event> = PublishRelay.create<BookedPersonalTrainings.Event>()

    private val ptCancellingDialog = PtCancellingDialog(context)

    /**
     * Backing list handed to the adapter; render replaces its contents in place rather than
     * swapping the list, so the adapter keeps reading the same instance.
     */
    private val items = mutableListOf<Item>()

    private val binding: BookedTrainingsScreenBinding

    init {
        inflate(R.layout.booked_trainings_screen, true)
        binding = BookedTrainingsScreenBinding.bind(this)

        binding.toolbar.setupTitle(R.string.android_booked_personal_trainings_screen_title)
        binding.bookedTrainingsList.apply {
            adapter = basicAdapterWithConstructors(items) {
                // The layout and view holder are chosen from the row's type, so each holder's bind
                // only ever receives the subtype it casts to.
                when (items[it]) {
                    is DayItem -> R.layout.day_item to ::DayItemViewHolder
                    is BookedPersonalTrainingItem -> R.layout.personal_training_booked_item to ::TrainingViewHolder
                }
            }
            addVerticalDivider()
        }
        binding.bookTrainingButton.throttledClicks().map { BookNext }.subscribeForever(eventS)
        binding.bookedTrainingsSwipeToRefresh.throttledRefreshes().map { Refresh }.subscribeForever(eventS)

        // Confirm and cancel in the dialog both become a UserConfirmation carrying true or false,
        // so the cancelling flow gets the answer either way.
        ptCancellingDialog
            .eventS
            .map {
                when (it) {
                    ConfirmDialogEvent -> Cancelling(PtCancellingFlow.Event.UserConfirmation(true))
                    CancelDialogEvent -> Cancelling(PtCancellingFlow.Event.UserConfirmation(false))
                }
            }
            .subscribeForever(eventS)
    }

    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: BookedPersonalTrainings.State?) {
        // A null state clears the rows, stops the refresh spinner and resets the dialog to Idle.
        if (state == null) {
            items.replaceWith(emptyList())
            binding.bookedTrainingsList.adapter?.notifyDataSetChanged()
            binding.bookedTrainingsSwipeToRefresh.isRefreshing = false
            ptCancellingDialog.render(PtCancellingFlow.State.Idle)
            return
        }
        // Must run before notifyDataSetChanged and bookingButtonText, which both read the new
        // rows.
        items.replaceWith(state.bookedTrainings.createItems(state.today))
        ptCancellingDialog.render(state.cancellingFlowState)
        binding.bookedTrainingsList.adapter?.notifyDataSetChanged()
        // The spinner follows isBusy, so it stays on while work is pending even after the user's
        // swipe gesture ends.
        binding.bookedTrainingsSwipeToRefresh.isRefreshing = state.isBusy
        // The list and the empty-list group are mutually exclusive; exactly one is visible.
        binding.bookedTrainingsList.isVisible = items.isNotEmpty()
        binding.emptyListGroup.isVisible = items.isEmpty()
        binding.bookTrainingButton.text = bookingButtonText()
    }

    /**
     * Reads items, so the text only matches the current rows when called after they are replaced.
     */
    private fun bookingButtonText() =
            DI.translate(if (items.isEmpty()) R.string.android_booked_trainings_book_training_empty_list else R.string.android_booked_trainings_book_training)

    /**
     * A day header is added only when a training's date differs from the previous training's date.
     * For example, trainings on days A, A, B give five rows: header A, training, training, header
     * B, training.
     */
    private fun List<BookedPersonalTraining>.createItems(today: LocalDate): List<Item> =
        flatMapIndexed { index: Int, training: BookedPersonalTraining ->

            val date = training.date()
            // getOrNull(-1) is null for the first training, so it always gets a header.
            val prevDate = this.getOrNull(index - 1)?.date()

            val datePartOfBookedTraining = if (date == prevDate) { // items with same date
                emptyList<Item>()
            } else listOf<Item>(
                DayItem(
                    date = date,
                    dayOfWeek = training.getDayLabel(today),
                    displayDate = training.localizedDate()
                )
            )
            datePartOfBookedTraining + training.toItem()
        }

    /**
     * The training counts as tomorrow when its date minus one day equals today. Otherwise the
     * plain weekday label is shown.
     */
    private fun BookedPersonalTraining.getDayLabel(today: LocalDate): String =
        when (today) {
            date() -> DI.translate(R.string.glossary_today)
            date().minusDays(1) -> DI.translate(R.string.glossary_tomorrow)
            else -> dayOfWeek()
        }

    private inner class DayItemViewHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {

        private val binding = DayItemBinding.bind(itemView)

        override fun bind(item: Item) {
            item as DayItem
            binding.root.setBackgroundResource(R.color.windowBackground)
            binding.weekDayView.text = item.dayOfWeek
            binding.dateView.text = item.displayDate
        }
    }

    private inner class TrainingViewHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {

        val binding = PersonalTrainingBookedItemBinding.bind(itemView)

        override fun bind(item: Item) {
            item as BookedPersonalTrainingItem
            val training = item.training

            binding.trainingNameView.text = training.name
            binding.trainingTimeView.text = training.displayStartTime()
            binding.trainingDurationView.text = training.displayDuration()
            // Trainer photo is cropped to a circle with a 16 dp radius converted to pixels, and a
            // placeholder is shown until it loads.
            binding.trainerIconView.loadImage(training.trainerPhoto, placeholderResId = R.drawable.ic_photo_placeholder, circleCrop = true, radius = 16.toPx(context))
            binding.trainerNameView.text = training.trainerName
            binding.clubNameView.text = training.clubName

            // Each bind subscribes to the button again; clicks() sets its one click listener, so
            // the click emits the booking id captured at the latest bind.
            binding.cancelBookingButton.throttledClicks()
                .map { Cancelling(PtCancellingFlow.Event.Start(training.bookingId)) }
                .subscribeForever(eventS)
        }
    }
}
