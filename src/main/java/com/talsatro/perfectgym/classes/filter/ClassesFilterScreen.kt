/*
 * Builds the classes filter screen from a toolbar, a favourites section, a clubs section and a
 * save button. During init, each section's own events are translated into ClassesFilter.Event
 * values and fed into one PublishRelay exposed as eventS, together with save clicks. render goes
 * the other way: it splits one ClassesFilter.State into a State for each section, and null fields
 * fall back to defaults. Turning on favourite clubs disables the club list.
 */
package com.talsatro.perfectgym.classes.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassesFilterScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class ClassesFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs),
    PGView<ClassesFilter.State, ClassesFilter.Event> {

    private val binding = inflate(R.layout.classes_filter_screen, true).let { ClassesFilterScreenBinding.bind(this) }
    /**
     * A single relay for every event the screen emits; only current subscribers receive an event,
     * and past events are not replayed.
     */
    override val eventS: Relay<ClassesFilter.Event> = PublishRelay.create()
    val toolbar: Toolbar get() = binding.toolbar

    init {
        // Stacks the inflated toolbar and sections top to bottom.
        orientation = VERTICAL
        toolbar.setupTitle(R.string.android_classes_filter_title)
        setupFavouritesSection()
        setupClubsSection()
        setupSaveFiltersBtn()
    }

    private fun setupClubsSection() {
        // run lets ofType act on the section's stream; each of the three known event types is
        // mapped to its screen event, and any other type from the section is dropped.
        binding.clubsSection.eventS.run {
            Observable.merge(
                ofType(ClubsFilterSection.Event.CheckAllClubsClick::class.java).map { ClassesFilter.Event.CheckAllClubsClick },
                ofType(ClubsFilterSection.Event.UncheckAllClubsClick::class.java).map { ClassesFilter.Event.UncheckAllClubsClick },
                ofType(ClubsFilterSection.Event.ClubItemClicked::class.java).map { ClassesFilter.Event.ClubItemClicked(it.clubId) }
            )
        }.subscribeForever(eventS)
    }

    private fun setupFavouritesSection() {
        // Each mapping carries the checkbox's new isChecked value into the matching settings
        // event.
        binding.favouritesSection.eventS.run {
            Observable.merge(
                ofType(FavouritesFilterSection.Event.FavouriteClassesClicked::class.java).map { ClassesFilter.Event.ChangeFavouriteClassesSettings(it.isChecked) },
                ofType(FavouritesFilterSection.Event.FavouriteClubsClicked::class.java).map { ClassesFilter.Event.ChangeFavouriteClubsSettings(it.isChecked) },
                ofType(FavouritesFilterSection.Event.FavouriteTrainersClicked::class.java).map { ClassesFilter.Event.ChangeFavouriteTrainersSettings(it.isChecked) }
            )
        }.subscribeForever(eventS)
    }

    private fun setupSaveFiltersBtn() {
        // Each click on the save button, as passed by throttledClicks, becomes a SaveFilters
        // event.
        binding.saveFiltersBtn.throttledClicks().map { ClassesFilter.Event.SaveFilters }.subscribeForever(eventS)
    }

    override fun render(state: ClassesFilter.State?) {
        renderClubsSection(state)
        renderFavouriteSection(state)
    }

    private fun renderFavouriteSection(state: ClassesFilter.State?) {
        // With a null state, all three favourite options render as off.
        binding.favouritesSection.render(
            FavouritesFilterSection.State(
                isFavouriteClubsEnabledInSettings = state?.isFavouriteClubsEnabled ?: false,
                isFavouriteTrainersEnabledInSettings = state?.isFavouriteTrainersEnabled ?: false,
                isFavouriteClassesChecked = state?.isFavouriteClassesChecked ?: false
            )
        )
    }

    private fun renderClubsSection(state: ClassesFilter.State?) {
        val clubsItems: List<ClassesFilterClubItem> = state?.clubItems ?: emptyList()
        // isEnabled is the inverse of the favourite-clubs setting: if that setting is true the
        // club list is disabled, if it is false the list is enabled, and a null state leaves it
        // enabled with no clubs listed.
        binding.clubsSection.render(
            ClubsFilterSection.State(
                clubItems = clubsItems,
                areAllClubsSelected = state?.areAllClubsSelected ?: false,
                isEnabled = state?.isFavouriteClubsEnabled?.not() ?: true
            )
        )
    }
}
