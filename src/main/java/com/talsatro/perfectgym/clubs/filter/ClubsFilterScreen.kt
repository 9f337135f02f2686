/*
 * Android view for choosing the clubs filter. Three radio buttons are each paired with the filter
 * they stand for. Clicks on them become ChooseFilter events. render checks only the button whose
 * filter matches the state.
 */
package com.talsatro.perfectgym.clubs.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.databinding.ClubsFilterScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * One choice per ClubsFilterType; the current filter is checked.
 */
class ClubsFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<ClubsFilter.State, ClubsFilter.Event> {

    override val eventS: Relay<ClubsFilter.Event> = PublishRelay.create()

    private val binding: ClubsFilterScreenBinding

    /**
     * One table of button and filter feeds both the click wiring and render, so a new filter needs
     * one entry here plus its button in the layout.
     */
    private val buttons: List<Pair<RadioButton, ClubsFilterType>>

    init {
        orientation = VERTICAL
        inflate(R.layout.clubs_filter_screen, true)
        binding = ClubsFilterScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_clubs_filter_screen_title)
        buttons = listOf(
            binding.allClubsButton to ClubsFilterType.ALL_CLUBS,
            binding.myMembershipButton to ClubsFilterType.MY_MEMBERSHIP,
            binding.favouritesButton to ClubsFilterType.FAVOURITES
        )
        Observable.merge(buttons.map { (button, filter) -> button.throttledClicks().map { ClubsFilter.Event.ChooseFilter(filter) } })
            .subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: ClubsFilter.State?) {
        // render sets every button, so a null state or a null filter unchecks all of them.
        buttons.forEach { (button, filter) -> button.isChecked = state?.selectedFilter == filter }
    }
}
