/*
 * A custom view for the trainers filter. It inflates the club selection layout and forwards each
 * tap on the club list as a ChooseClub event through its own relay. render hands the state's club
 * items straight to the list. The activity reads toolbar and bottomNavigation to set up the action
 * bar and the bottom bar.
 */
package com.talsatro.perfectgym.pt.filter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.databinding.ClubSelectionScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.PublishRelay

class PtTrainersFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs),
    PGView<PtTrainersFilter.State, PtTrainersFilter.Event> {

    /**
     * A PublishRelay keeps no last value, so a subscriber only sees picks made after it
     * subscribes.
     */
    override val eventS: PublishRelay<PtTrainersFilter.Event> = PublishRelay.create()

    private val binding: ClubSelectionScreenBinding

    init {
        // The binding is taken from this view, so inflation must come first or the child views
        // would be missing.
        inflate(R.layout.club_selection_screen, true)
        binding = ClubSelectionScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_trainers_filter_screen_title)
        binding.clubListView.eventS.map { PtTrainersFilter.Event.ChooseClub(it.clubId) }.subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar
    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation

    /**
     * A null state passes null on to the club list.
     */
    override fun render(state: PtTrainersFilter.State?) {
        binding.clubListView.render(state?.clubs)
    }
}
