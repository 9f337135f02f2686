/*
 * Maps every activity type to its string resource; the same name also titles the activity items
 * built by toActivityItem.
 */
package com.talsatro.perfectgym.profile.activities.filter

import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.profile.ActivityType

/**
 * The name the filter list shows for an activity type; steps and calories are the daily activity.
 */
val ActivityType.nameRes: Int
    get() = when (this) {
        ActivityType.RUNNING -> R.string.glossary_activity_type_running
        ActivityType.CYCLING -> R.string.glossary_activity_type_cycling
        ActivityType.WALKING -> R.string.glossary_activity_type_walking
        ActivityType.SWIMMING -> R.string.glossary_activity_type_swimming
        ActivityType.WEIGHT_LIFTING -> R.string.glossary_activity_type_weight_lifting
        ActivityType.CLUB_VISIT -> R.string.glossary_activity_type_club_visit
        ActivityType.CLASS_VISIT -> R.string.glossary_activity_type_class_visit
        // Steps and calories share one name, so their rows read alike both in the list and in the
        // filter; a new type must be added here before it compiles.
        ActivityType.STEPS, ActivityType.CALORIES -> R.string.glossary_activity_type_daily_activity
    }
