/*
 * Picks the texts shown for the month's perfect score progress from the points gained and the
 * points needed.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import java.time.Instant

/**
 * The start of 2021 (UTC), when the way perfect score points are counted changed.
 */
val YEAR_2021: Instant = Instant.parse("2021-01-01T00:00:00Z")

/**
 * Praise once the month's points reach what the level needs; nothing before.
 */
fun getMotivationalTitle(currentMonthPoints: Int, monthlyNeededPoints: Int): String? =
    if (currentMonthPoints >= monthlyNeededPoints) DI.translate(R.string.android_perfect_score_target_reached_title)
    else null

/**
 * Meeting the target counts as reaching it: 40 of 40 points gives the success message, while 39 of
 * 40 gives the warning.
 */
fun getMotivationalMessage(currentMonthPoints: Int, monthlyNeededPoints: Int): String? =
    if (currentMonthPoints >= monthlyNeededPoints) DI.translate(R.string.android_perfect_score_target_reached_message)
    else DI.translate(R.string.android_perfect_score_target_warning)
