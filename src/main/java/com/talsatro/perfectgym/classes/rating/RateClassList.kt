/*
 * Shows the pending class ratings from a RateClass state as a recycler list with day headers, and
 * turns user actions on each row into events. render builds the flat item list with toRatingItems,
 * refreshes the adapter and switches between the list and the empty view. Two inner holders bind
 * the two item kinds. The rating holder publishes ClassRatingChanged, RateClass and
 * DismissClassRating events, each carrying the class id, on eventS for whoever observes this view.
 */
package com.talsatro.perfectgym.classes.rating

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.classes.rating.RateClass.Event
import com.talsatro.perfectgym.classes.rating.RateClass.Event.ClassRatingChanged
import com.talsatro.perfectgym.classes.rating.RateClass.Event.DismissClassRating
import com.talsatro.perfectgym.classes.rating.RateClass.State
import com.talsatro.perfectgym.databinding.ClassRateItemViewBinding
import com.talsatro.perfectgym.databinding.ClassRateListBinding
import com.talsatro.perfectgym.databinding.DayItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.getDisplayName
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadDrawable
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toLocalDateTime
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import androidx.constraintlayout.widget.ConstraintLayout

class RateClassList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),
    PGView<State, Event> {

    /**
     * A publish relay, so observers only get events emitted after they subscribe; nothing is
     * replayed.
     */
    override val eventS: Relay<Event> = PublishRelay.create()
    private val items = mutableListOf<Item>()
    private val binding: ClassRateListBinding

    init {
        inflate(R.layout.class_rate_list, true)
        binding = ClassRateListBinding.bind(this)
        // The lambda gets a position and picks the layout and holder constructor from the type of
        // the item there, so each Item subtype needs a branch.
        binding.rateClassRecycler.adapter = basicAdapterWithConstructors(items) {
            when (val item = items[it]) {
                is DayItem   -> R.layout.day_item to this::DayViewHolder
                is RatingItem -> R.layout.class_rate_item_view to this::ClassRatingHolder
            }
        }
    }

    override fun render(state: State?) {
        // A null state is treated as no pending ratings, which shows the empty view.
        val ratingItems = state?.pendingRatings.orEmpty()
            .toRatingItems()

        val isRatingsEmpty = ratingItems.isEmpty()

        // items is the same list the adapter reads, so its contents are swapped rather than the
        // field being reassigned, and then the whole list is redrawn.
        items.replaceWith(ratingItems)
        binding.rateClassRecycler.adapter?.notifyDataSetChanged()
        binding.noClassesToRateView.isVisible = isRatingsEmpty
        binding.rateClassRecycler.isVisible = !isRatingsEmpty
    }

    inner class ClassRatingHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {

        private val binding = ClassRateItemViewBinding.bind(itemView)

        override fun bind(item: Item) {
            // The adapter only builds this holder for RatingItem positions, so the cast holds.
            val classToRate = item as RatingItem

            setupContent(binding, classToRate)
            setupListeners(binding, classToRate)
        }

        private fun setupContent(rateItemViewBinding: ClassRateItemViewBinding, classToRate: RatingItem) {
            with(rateItemViewBinding) {
                classRateHour.text = classToRate.startDate.toLocalDateTime().getDisplayTime()
                classRatePlace.text = classToRate.clubName
                classRatingBar.rating = classToRate.rating.toFloat()
                // A rating of 0 means the class has not been rated yet
                with(classToRate.rating != 0) {
                    classRateConfirm.isEnabled = this
                    // A disabled confirm button is dimmed to a quarter opacity; for example, a
                    // rating of 3 leaves it enabled and fully opaque.
                    classRateConfirm.alpha = if (this) 1f else 0.25f
                }
                classRateClassImage.loadDrawable(classToRate.classTagType.imageId, circleCrop = true)
                classRateClassTitle.text = classToRate.title
                // The thank-you view and the content view are never visible together.
                thankYou.isVisible = classToRate.isShowingThankYou
                content.isVisible = !classToRate.isShowingThankYou
            }
        }

        private fun setupListeners(rateItemBinding: ClassRateItemViewBinding, item: RatingItem) {
            rateItemBinding.classRatingBar.setOnRatingChangeListener(null)
            rateItemBinding.classRatingBar.setOnRatingChangeListener { _, rating, shouldNotify ->
                if (shouldNotify) {
                    // Confirm is enabled at once, so the user can submit before the next render
                    // arrives.
                    rateItemBinding.classRateConfirm.isEnabled = true
                    eventS.accept(ClassRatingChanged(item.id, rating.toInt()))
                }
            }
            rateItemBinding.classRateConfirm
                .throttledClicks()
                .map { Event.RateClass(item.id, rateItemBinding.classRatingBar.rating.toInt()) }
                .subscribeForever(eventS)
            rateItemBinding.classRateDismiss
                .throttledClicks()
                .map { DismissClassRating(item.id) }
                .subscribeForever(eventS)
        }
    }

    inner class DayViewHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {

        private val binding = DayItemBinding.bind(itemView)

        override fun bind(item: Item) {
            item as DayItem
            // The header shows the weekday name and the short localized date of the group.
            binding.weekDayView.text = item.date.dayOfWeek.getDisplayName()
            binding.dateView.text = item.date.getDisplayLocalizedShortDate()
        }
    }
}
