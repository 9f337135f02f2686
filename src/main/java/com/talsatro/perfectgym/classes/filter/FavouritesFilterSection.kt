/*
 * Renders the three favourites switches of the classes filter from a small state and turns taps on
 * them into events that carry each switch's checked value. Clicks from all three switches merge
 * into one relay, which the section exposes as its event stream.
 */
package com.talsatro.perfectgym.classes.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassesFilterFavouritesSectionBinding
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * The favourites switches of the classes filter: only favourite classes, clubs or trainers.
 */
class FavouritesFilterSection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), PGView<FavouritesFilterSection.State, FavouritesFilterSection.Event> {

    private val binding = ClassesFilterFavouritesSectionBinding.inflate(LayoutInflater.from(context), this, true)

    override val eventS = PublishRelay.create<Event>()

    init {
        binding.sectionHeader.filterSectionTitle.text = DI.translate(R.string.android_classes_filters_favourites)
        // Each event reads the switch's isChecked at click time rather than the rendered state, so
        // it reports what the switch shows once clicked.
        Observable.merge(
            binding.favouriteClassesSwitch.throttledClicks().map { Event.FavouriteClassesClicked(binding.favouriteClassesSwitch.isChecked) },
            binding.favouriteClubsSwitch.throttledClicks().map { Event.FavouriteClubsClicked(binding.favouriteClubsSwitch.isChecked) },
            binding.favouriteTrainersSwitch.throttledClicks().map { Event.FavouriteTrainersClicked(binding.favouriteTrainersSwitch.isChecked) }
        ).subscribeForever(eventS)
    }

    /**
     * A null state unchecks all three switches. Setting isChecked here raises no click, so
     * rendering sends no events back.
     */
    override fun render(state: State?) {
        binding.favouriteClassesSwitch.isChecked = state?.isFavouriteClassesChecked ?: false
        binding.favouriteClubsSwitch.isChecked = state?.isFavouriteClubsEnabledInSettings ?: false
        binding.favouriteTrainersSwitch.isChecked = state?.isFavouriteTrainersEnabledInSettings ?: false
    }

    data class State(
        val isFavouriteClubsEnabledInSettings: Boolean,
        val isFavouriteTrainersEnabledInSettings: Boolean,
        val isFavouriteClassesChecked: Boolean
    )

    sealed class Event {
        data class FavouriteClassesClicked(val isChecked: Boolean) : Event()
        data class FavouriteClubsClicked(val isChecked: Boolean) : Event()
        data class FavouriteTrainersClicked(val isChecked: Boolean) : Event()
    }
}
