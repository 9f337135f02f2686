/*
 * Maps each activity kind to its server string, and derives the default filter list from the enum.
 */
package com.talsatro.perfectgym.profile

/**
 * The kinds of activity the timeline shows, under the values the server gives a timeline
 * activity's type; STEPS and CALORIES are the daily-activity goals, never offered by the filter.
 */
enum class ActivityType(val value: String) {
    RUNNING("Running"),
    CYCLING("Cycling"),
    WALKING("Walking"),
    SWIMMING("Swimming"),
    WEIGHT_LIFTING("WeightLifting"),
    CLUB_VISIT("ClubVisit"),
    CLASS_VISIT("ClassVisit"),
    STEPS("Steps"),
    CALORIES("CaloriesBurn");

    companion object {
        /**
         * The types the timeline loads while no filter is chosen: every type the filter offers.
         */
        val SUPPORTED_ACTIVITIES = entries.filterNot { it == STEPS || it == CALORIES }.map { it.value }
    }
}
