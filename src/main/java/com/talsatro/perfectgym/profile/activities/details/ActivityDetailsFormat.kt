/*
 * Both mappings are plain when lookups read by the details screen. The icon mapping is exhaustive
 * over ActivityType, and the stat mapping matches exact, case-sensitive strings.
 */
package com.talsatro.perfectgym.profile.activities.details

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.profile.activities.ActivityStatItem

/**
 * The icon the activity details show next to the activity's title.
 */
val ActivityType.icon: Int
    get() = when (this) {
        // Running and walking share one icon, as do steps and calories below; a new ActivityType
        // entry fails to compile here until it is mapped.
        ActivityType.RUNNING, ActivityType.WALKING -> R.drawable.class_tag_outdoor
        ActivityType.CYCLING -> R.drawable.class_tag_cycling
        ActivityType.SWIMMING -> R.drawable.class_tag_swimming
        ActivityType.WEIGHT_LIFTING -> R.drawable.class_tag_strength
        // Club and class visits use the map and class icons rather than a class tag.
        ActivityType.CLUB_VISIT -> R.drawable.ic_map_club
        ActivityType.CLASS_VISIT -> R.drawable.ic_classes_all
        ActivityType.STEPS, ActivityType.CALORIES -> R.drawable.class_tag_fitness
    }

/**
 * The name of a stat row; a stat type without a name of its own shows the server's type.
 */
fun ActivityStatItem.getDisplayType(): String = when (type) {
    "Distance" -> DI.translate(R.string.android_activities_stat_distance)
    "Duration" -> DI.translate(R.string.android_activities_stat_duration)
    "Calories" -> DI.translate(R.string.android_activities_stat_calories)
    "Steps" -> DI.translate(R.string.android_activities_stat_steps)
    "ClubName" -> DI.translate(R.string.android_activities_stat_club_name)
    else -> type
}
