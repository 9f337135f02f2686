/*
 * Maps goal screen events to analytics names; refreshing and answers are not logged.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.profile.goal.Goal

// Event names of the goal screen.

fun FirebaseLogger.Companion.logGoalEvent(event: Goal.Event): String? = when (event) {
    Goal.Event.SetGoal -> "goal_set_goal"
    Goal.Event.EndGoal -> "goal_end_goal"
    Goal.Event.Refresh, is Goal.Event.Answer -> null
}
