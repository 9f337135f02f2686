/*
 * Lists the four goal kinds with the value and resources each one needs. Every entry sets a
 * period, a prefix and a suffix. GoalWizardScreen reads the prefix and suffix with !! to label its
 * type buttons, so a new entry without them makes the screen throw when it is built.
 */
package com.talsatro.perfectgym.profile.goal.wizard

import com.talsatro.perfectgym.R

/**
 * The kinds of goal the wizard offers. value is the target activity goal the server takes; the
 * resources give the details form its icon, background, "prefix suffix" title and unit. Distance
 * has no unit resource: its unit follows the member's length units.
 */
enum class GoalType(
    val value: String,
    val iconRes: Int,
    val backgroundRes: Int,
    val period: GoalPeriod?,
    val measurePrefixRes: Int?,
    val measureSuffixRes: Int?,
    val unitRes: Int?
) {
    /**
     * The null unitRes is the only one; code that shows a unit must handle it through the member's
     * length units.
     */
    DISTANCE(
        "Distance",
        R.drawable.ic_goal_type_distance,
        R.drawable.blue_gradient_background,
        GoalPeriod.WEEK,
        R.string.android_goal_type_distance_prefix,
        R.string.android_goal_type_distance_suffix,
        null
    ),
    /**
     * STEPS and CALORIES share the DAY period and take their units from the glossary strings.
     */
    STEPS(
        "Steps",
        R.drawable.ic_goal_type_steps,
        R.drawable.blue_gradient_background,
        GoalPeriod.DAY,
        R.string.android_goal_type_steps_prefix,
        R.string.android_goal_type_steps_suffix,
        R.string.glossary_steps
    ),
    CALORIES(
        "Calories",
        R.drawable.ic_goal_type_calories,
        R.drawable.blue_gradient_background,
        GoalPeriod.DAY,
        R.string.android_goal_type_calories_prefix,
        R.string.android_goal_type_calories_suffix,
        R.string.glossary_kcal
    ),
    /**
     * The value ClubVisit has no space in it. The button label is built from the prefix and suffix
     * resources instead.
     */
    CLUB_VISIT(
        "ClubVisit",
        R.drawable.ic_goal_type_club_visit,
        R.drawable.blue_gradient_background,
        GoalPeriod.WEEK,
        R.string.android_goal_type_club_visit_prefix,
        R.string.android_goal_type_club_visit_suffix,
        R.string.android_goal_type_club_visit_unit
    )
}
