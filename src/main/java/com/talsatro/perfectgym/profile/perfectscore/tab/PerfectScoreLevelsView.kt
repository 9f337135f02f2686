/*
 * Builds a fixed list of level cards, one for each PerfectScoreLevelType, when the view is
 * constructed. Each card takes its background and three translated texts from its level. The cards
 * are stacked in reverse declaration order. The view ignores render, and no code here pushes
 * anything into eventS.
 */
package com.talsatro.perfectgym.profile.perfectscore.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PerfectScoreLevelItemBinding
import com.talsatro.perfectgym.databinding.PerfectScoreLevelsViewBinding
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType
import com.talsatro.perfectgym.util.inflate
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class PerfectScoreLevelsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), PGView<Unit, PerfectScoreLevelsView.Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * Sorting by descending ordinal reverses declaration order. Entries declared A, B, C are
     * listed C, B, A.
     */
    private val levels = PerfectScoreLevelType.entries.sortedByDescending { it.ordinal }
    private val binding: PerfectScoreLevelsViewBinding

    /**
     * The order matters: bind looks up child views in the layout that inflate has just added.
     * setupLevels then needs binding to reach the list container.
     */
    init {
        inflate(R.layout.perfect_score_levels_view, true)
        binding = PerfectScoreLevelsViewBinding.bind(this)
        setupLevels()
    }

    private fun setupLevels() {
        levels.forEach { level ->
            val inflater = LayoutInflater.from(context)
            // With attachToRoot false, the item gets the list's layout params but no parent.
            // addView below attaches it. If it were already attached, addView would throw because
            // the child already has a parent.
            val item = PerfectScoreLevelItemBinding.inflate(inflater, binding.perfectScoreLevelsList, false)

            item.root.setBackgroundResource(level.backgroundDrawable)
            item.perfectScoreLevelItemName.text = DI.translate(level.levelName)
            item.perfectScoreLevelDescription.text = DI.translate(level.levelDescription)
            item.perfectScoreLevelNextLevel.text = DI.translate(level.nextLevelIncentive)

            binding.perfectScoreLevelsList.addView(item.root)
        }
    }

    /**
     * The state type is Unit, and every card is filled in at construction, so there is nothing to
     * update.
     */
    override fun render(state: Unit?) {
    }

    sealed class Event {
        data class SeeRanking(val levelType: PerfectScoreLevelType) : Event()
    }
}
