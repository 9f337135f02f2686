/*
 * Builds display texts and icons for timeline activities and their stats, translating through DI
 * and formatting distances in the chosen unit system. Stat values arrive as strings and are chosen
 * by matching the type name. Durations are cut to whole minutes by integer division, so a value of
 * 150 seconds shows as 2 minutes.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.profile.activities.ActivityItem
import com.talsatro.perfectgym.profile.activities.ActivityStatItem
import com.talsatro.perfectgym.units.formatDistance

/**
 * Texts and icons of timeline activities and their stats.
 */
fun ActivityItem.getDisplayTime(): String = startDate.getDisplayTime()

fun ActivityItem.getDisplayLocalizedDate(): String = startDate.getDisplayLocalizedShortDate()

/**
 * Distances are metres and durations seconds; other stats are shown as the server gives them.
 */
fun ActivityStatItem.getDisplayValue(unitSystem: UnitSystem): String = when (type) {
    "Distance" -> value.toDouble().formatDistance(unitSystem)
    "Duration" -> DI.translate(R.string.android_duration_minutes, null, value.toLong() / 60)
    "Calories" -> "$value ${DI.translate(R.string.glossary_kcal)}"
    "Steps" -> "$value ${DI.translate(R.plurals.glossary_steps, value.toInt())}"
    else -> value
}

/**
 * Only Duration and ClubName stats have an icon. For any other type, Distance and Calories
 * included, the result is null.
 */
fun ActivityStatItem.getTypeIcon(): Int? = when (type) {
    "Duration" -> R.drawable.ic_clock
    "ClubName" -> R.drawable.ic_map_club
    else -> null
}
