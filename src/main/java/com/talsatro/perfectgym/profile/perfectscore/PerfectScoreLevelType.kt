/*
 * Holds the perfect score levels, each with the points it needs in a month, its length in months
 * and the colour, texts and background used to show it; Green is the only level.
 */
package com.talsatro.perfectgym.profile.perfectscore

import com.talsatro.perfectgym.R

/**
 * The perfect score levels in ascending order: the points a month needs, how many months it takes
 * to be promoted, and how the level is shown.
 */
enum class PerfectScoreLevelType(
    val monthlyNeededPoints: Int,
    val durationInMonths: Int,
    val color: Int,
    val levelName: Int,
    val levelDescription: Int,
    val nextLevelIncentive: Int,
    val backgroundDrawable: Int
) {
    /**
     * Needs 8 points within a single month.
     */
    Green(
        monthlyNeededPoints = 8,
        durationInMonths = 1,
        color = R.color.colorGreen,
        levelName = R.string.android_perfect_score_level_green,
        levelDescription = R.string.android_perfect_score_level_green_description,
        nextLevelIncentive = R.string.android_perfect_score_level_green_incentive,
        backgroundDrawable = R.drawable.blue_gradient_background
    )
}
