/*
 * Shows the user's Perfect Score for the month from a PerfectScore.State. This covers a progress
 * indicator coloured by level, motivational title and message, total level points and a next-level
 * incentive. render splits the state across four helpers, each filling its own section. A null
 * state leaves the view as it was. The only input is throttled clicks on the explanation button,
 * which are pushed into eventS as ShowPointsExplanation.
 */
package com.talsatro.perfectgym.profile.perfectscore.tab

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PerfectScoreYourPointsViewBinding
import com.talsatro.perfectgym.profile.perfectscore.PerfectScore
import com.talsatro.perfectgym.util.getMotivationalMessage
import com.talsatro.perfectgym.util.getMotivationalTitle
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class PerfectScoreYourPointsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs), PGView<PerfectScore.State, PerfectScore.Event> {

    override val eventS: Relay<PerfectScore.Event> = PublishRelay.create()
    private val binding: PerfectScoreYourPointsViewBinding

    init {
        inflate(R.layout.perfect_score_your_points_view, true)
        // Lets the scroll content stretch to the full height when it is shorter than the viewport.
        isFillViewport = true
        binding = PerfectScoreYourPointsViewBinding.bind(this)

        // The subscription is made once at construction and feeds every click event into eventS.
        binding.perfectScoreExplanationButton.throttledClicks()
            .map { PerfectScore.Event.ShowPointsExplanation }
            .subscribeForever(eventS)
    }

    override fun render(state: PerfectScore.State?) {
        // A null state returns early, keeping whatever was last rendered.
        val safeState = state ?: return

        renderProgress(safeState)
        renderMotivation(safeState.currentMonthPoints, safeState.monthlyNeededPoints)
        renderCheckRanking(safeState)
        renderNextLevelText(safeState)
    }

    private fun renderMotivation(currentMonthPoints: Int, currentMonthNeededPoints: Int) {
        binding.perfectScoreMotivationTitle.render(getMotivationalTitle(currentMonthPoints, currentMonthNeededPoints))
        binding.perfectScoreMotivationMessage.render(
            getMotivationalMessage(
                currentMonthPoints,
                currentMonthNeededPoints
            )
        )
    }

    private fun renderProgress(state: PerfectScore.State) {
        // Integer arithmetic truncates: 45 of 60 points gives 4500 / 60 = 75, and 59 of 60 gives
        // 98. monthlyNeededPoints must be nonzero, or the division throws ArithmeticException.
        binding.perfectScorePointsProgress.percent = state.currentMonthPoints * 100 / state.monthlyNeededPoints
        binding.perfectScorePointsProgress.setProgressColorRes(state.currentLevel.color)
        binding.perfectScoreCurrentMonthPoints.text =
            DI.translate(
                R.string.android_integer_template,
                null,
                state.currentMonthPoints
            )
        binding.perfectScoreMonthPointsDescription.text =
            DI.translate(R.string.android_perfect_score_in_level, null, DI.translate(state.currentLevel.levelName))
    }

    private fun renderCheckRanking(state: PerfectScore.State) {
        binding.perfectScoreCheckRankingBackground.setBackgroundResource(state.currentLevel.backgroundDrawable)
        binding.perfectScoreTotalLevelPointsText.text = DI.translate(
            R.string.android_perfect_score_points_level_total,
            null,
            state.totalLevelPoints,
            DI.translate(state.currentLevel.levelName)
        )
    }

    private fun renderNextLevelText(state: PerfectScore.State) {
        binding.perfectScoreNextLevelText.render(state.getNextLevelText())
        // With no next level the resource id is 0, which removes the background.
        binding.perfectScoreNextLevelText.setBackgroundResource(state.nextLevel?.backgroundDrawable ?: 0)
    }

    /**
     * Returns null when there is no next level. Otherwise it builds number-plus-word pieces, with
     * each plural form chosen by its count.
     */
    private fun PerfectScore.State.getNextLevelText(): String? {
        if (nextLevel == null) return null

        val levelName = DI.translate(nextLevel.levelName)
        val days = daysToNextLevel.toString() + " " + DI.translate(R.plurals.glossary_days, daysToNextLevel)
        val months = monthsToNextLevel.toString() + " " + DI.translate(R.plurals.glossary_months, monthsToNextLevel)
        val and = DI.translate(R.string.glossary_and)

        // With zero months only the days part is passed, for example "5 days". Otherwise both
        // parts are joined with the translated "and", for example "2 months and 5 days". In both
        // cases the text goes in as the second template argument after the level name.
        return if (monthsToNextLevel == 0)
            DI.translate(R.string.android_perfect_score_next_level_incentive, null, levelName, days)
        else
            DI.translate(R.string.android_perfect_score_next_level_incentive, null, levelName, "$months $and $days")
    }
}
