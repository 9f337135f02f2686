/*
 * Renders the trainers list and sends the user's actions as PtTrainers events. init wires the club
 * button, the booked trainings button and pull to refresh. Each row's holder sends ChooseTrainer
 * with the id it was last bound to, and render refills the list the adapter reads.
 */
package com.talsatro.perfectgym.pt.trainers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.databinding.PtTrainersScreenBinding
import com.talsatro.perfectgym.databinding.TrainerItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The trainers of the club chosen for personal training, the way to choose another club and to the
 * booked trainings.
 */
class PtTrainersScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<PtTrainers.State, PtTrainers.Event> {

    override val eventS: Relay<PtTrainers.Event> = PublishRelay.create()

    /**
     * The adapter's backing list; only render refills it.
     */
    private val trainers = mutableListOf<PtTrainers.TrainerItem>()

    private val binding: PtTrainersScreenBinding

    init {
        orientation = VERTICAL
        inflate(R.layout.pt_trainers_screen, true)
        binding = PtTrainersScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_pt_trainers_screen_title)
        binding.trainersList.apply {
            // TrainerViewHolder is an inner class, so row clicks go to this screen's eventS.
            adapter = basicAdapterWithConstructors(trainers) { R.layout.trainer_item to ::TrainerViewHolder }
            addVerticalDivider()
        }
        binding.chooseClubButton.throttledClicks().map { PtTrainers.Event.ChooseClub }.subscribeForever(eventS)
        binding.bookedTrainingsButton.throttledClicks().map { PtTrainers.Event.ChooseBookedTrainings }.subscribeForever(eventS)
        binding.trainersSwipeToRefresh.throttledRefreshes().map { PtTrainers.Event.Refresh }.subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar
    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation

    /**
     * A null state empties the list and stops the refresh indicator.
     */
    override fun render(state: PtTrainers.State?) {
        trainers.replaceWith(state?.trainers.orEmpty())
        // The whole list is redrawn after each refill.
        binding.trainersList.adapter?.notifyDataSetChanged()
        binding.trainersSwipeToRefresh.isRefreshing = state?.isBusy ?: false
    }

    private inner class TrainerViewHolder(itemView: View) : ViewHolderBinder<PtTrainers.TrainerItem>(itemView) {

        private val binding = TrainerItemBinding.bind(itemView)

        // -1 marks a holder that has no trainer bound yet
        private var trainerId: Long = -1L

        init {
            // The click subscription is set up once per holder. The id is read at click time, so a
            // recycled holder sends the trainer it is bound to now, and clicks before any bind are
            // dropped.
            itemView.throttledClicks()
                .map { PtTrainers.Event.ChooseTrainer(trainerId) }
                .filter { it.trainerId != -1L }
                .subscribeForever(eventS)
        }

        override fun bind(item: PtTrainers.TrainerItem) {
            trainerId = item.trainer.id
            binding.trainerPhoto.loadImage(item.trainer.photoUrl, placeholderResId = R.drawable.ic_photo_placeholder)
            // Without a display name, the first and last names are shown, joined by a space.
            binding.trainerName.text = item.trainer.displayName ?: "${item.trainer.firstName} ${item.trainer.lastName}"
            binding.trainerPosition.render(item.trainer.position)
            binding.isFavouriteView.isVisible = item.isFavourite
        }
    }
}
