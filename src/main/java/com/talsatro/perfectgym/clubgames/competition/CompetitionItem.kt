/*
 * Custom ConstraintLayout for a single competition row that inflates its layout into itself and
 * exposes the star and cup visibility and five text fields as plain properties. It implements
 * PGView with Unit for both state and events, so render has nothing to draw and callers fill the
 * row by setting the properties. The view's throttledClicks stream is subscribed to eventS in the
 * constructor, so clicks surface as Unit values on eventS.
 */
package com.talsatro.perfectgym.clubgames.competition

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.CompetitionItemBinding
import com.talsatro.perfectgym.util.TextViewDelegate
import com.talsatro.perfectgym.util.ViewVisibilityDelegate
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class CompetitionItem : ConstraintLayout, PGView<Unit, Unit> {

    /**
     * State is Unit, so nothing is drawn here; content arrives through the delegated properties
     * instead.
     */
    override fun render(state: Unit) {
    }

    /**
     * PublishRelay only delivers to observers subscribed at the moment of emission, so a click
     * made before anyone subscribes to eventS is not replayed.
     */
    override val eventS: Relay<Unit> = PublishRelay.create()
    /**
     * The layout is inflated before bind(this), so the binding's child lookups find the inflated
     * views.
     */
    private val binding = run {
        inflate(R.layout.competition_item, true)
        CompetitionItemBinding.bind(this)
    }

    /**
     * Assigning star or cup changes that icon's visibility; the lambda is only run by the
     * delegate, so the binding is read on access.
     */
    var star by ViewVisibilityDelegate { binding.competitionItemStar }
    var cup by ViewVisibilityDelegate { binding.competitionItemCup }

    /**
     * These write straight into their TextViews, so callers never touch the binding.
     */
    var title by TextViewDelegate { binding.competitionItemTitle }
    var subtitle by TextViewDelegate { binding.competitionItemSubtitle }
    var name by TextViewDelegate { binding.competitionItemName }
    var daysLeft by TextViewDelegate { binding.competitionItemDaysLeft }
    var participants by TextViewDelegate { binding.competitionItemParticipants }

    /**
     * Both constructors route here, so click throttling and the subscription to eventS are set up
     * once for every instance, whether inflated from XML or built in code.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        throttledClicks().subscribeForever(eventS)
    }

    /**
     * Code-only construction passes null attrs, so no XML attributes are applied.
     */
    constructor(context: Context) : this(context, null)
}
