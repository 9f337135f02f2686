/*
 * Turns goal data and raw measurements into display text: distances in metres become metres,
 * kilometres, yards or miles, weights in kilograms become kilograms or pounds, and goal targets
 * become a sentence built from a verb, a value and a count of days. The typed formatTarget asks
 * goalVerb and formatValue about the same target and activity type, so both must accept the same
 * pairs. The string-keyed overloads do the same work from plain names. Wording comes from
 * DI.translate, and numbers use the locale from DI, fetched anew on each call. Combinations that
 * no branch matches give text starting with "BAD" instead of throwing.
 */
package com.talsatro.perfectgym.units

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbGoalActivityType
import com.talsatro.perfectgym.data.DbTargetActivityGoal
import com.talsatro.perfectgym.data.GoalPeriod
import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceActivityGoApiDto.ActivityType
import com.talsatro.perfectgym.util.toLocalDateTime
import java.util.Locale
import kotlin.math.roundToInt
import java.time.Instant
import java.time.Period

/**
 * Called on every format rather than stored, so a locale that DI now provides is used by the next
 * formatted string.
 */
private fun getLocale(): Locale = DI.provideLocale()

/**
 * Plain Int multiplication, for example 5 km gives 5000 m.
 */
val Int.fromKilometersToMeters: Int get() = this * METERS_IN_KM

/**
 * Rounds to the nearest metre: 3 miles is 4828.032 m, which gives 4828.
 */
val Int.fromMilesToMeters: Int get() = (this * METERS_IN_MILE).roundToInt()

/**
 * Only 1, 2 and 3 get their own suffixes; any other value, zero and negatives included, gets "th",
 * so 4 gives "4th".
 */
fun Int.toOrdinal(): String {
    return when (this) {
        1 -> "1st"
        2 -> "2nd"
        3 -> "3rd"
        else -> "${this}th"
    }
}

/**
 * The receiver is in metres. The when covers both unit systems, so it needs no else branch.
 */
fun Double.formatDistance(unitSystem: UnitSystem): String {
    return when (unitSystem) {
        UnitSystem.METRIC -> formatDistanceToMetric()
        UnitSystem.IMPERIAL -> formatDistanceToImperial()
    }
}

/**
 * The receiver is in kilograms, whatever the unit system.
 */
fun Double.formatWeight(unitSystem: UnitSystem): String {
    return when (unitSystem) {
        UnitSystem.METRIC -> formatWeightToMetric()
        UnitSystem.IMPERIAL -> formatWeightToImperial()
    }
}

@Deprecated(
    "use fun formatTarget(DbTargetActivityGoal, DbGoalActivityType?, Int, Int, Units) instead",
    ReplaceWith(
        "formatTarget(DbTargetActivityGoal, DbGoalActivityType?, Int, Int, Units)"
    )
)
/**
 * One type name picks both the verb and the value text. The sentence is joined in code as "verb
 * value in N days" and uses no translated template.
 */
fun formatTarget(type: String, value: Int, duration: Int, units: Units = Units()) =
    "${goalVerb(type)} ${formatValue(type, value, units)} in $duration ${DI.translate(R.plurals.glossary_days, duration)}"


/**
 * Passes the verb, the value text, the duration and the plural day word, in that order, to the
 * android_goal_target template.
 */
fun formatTarget(
    targetActivityGoal: DbTargetActivityGoal,
    activityType: DbGoalActivityType?,
    value: Int,
    duration: Int,
    units: Units = Units()
) =
    DI.translate(
        R.string.android_goal_target,
        null,
        goalVerb(targetActivityGoal, activityType),
        formatValue(targetActivityGoal, activityType, value, units),
        duration,
        DI.translate(R.plurals.glossary_days, duration)
    )

/**
 * For a goal as stored, with its target and activity type as names: a name neither type knows
 * counts as Unknown, and the duration is passed on in days.
 */
fun formatTarget(
    targetType: String,
    activityType: String?,
    targetValue: Int,
    duration: Int,
    units: Units = Units()
) = formatTarget(
    DbTargetActivityGoal.values().find { it.name == targetType } ?: DbTargetActivityGoal.Unknown,
    activityType?.let { type -> DbGoalActivityType.values().find { it.name == type } ?: DbGoalActivityType.Unknown },
    targetValue,
    duration,
    units
)

/**
 * Both instants become local calendar dates first, so the time of day plays no part.
 */
fun formatGoalSummary(
    startDate: Instant,
    endDate: Instant
): String {
    val period: Period = Period.between(startDate.toLocalDateTime().toLocalDate(),
        endDate.toLocalDateTime().toLocalDate())

    // Only the months and days parts of the period are used here, so a years part does not appear
    // in the text.
    val months = "${period.months} ${DI.translate(R.plurals.glossary_months, period.months)}"
    val days = "${period.days} ${DI.translate(R.plurals.glossary_days, period.days)}"
    return DI.translate(
        R.string.android_goal_summary,
        null,
        months,
        days
    )
}

fun formatValue(
    targetActivityGoal: DbTargetActivityGoal,
    activityType: DbGoalActivityType?,
    value: Int,
    units: Units = Units()
) = when {
    // For these three activities the value is taken as metres, whatever the target.
    activityType in setOf(DbGoalActivityType.Running, DbGoalActivityType.Cycling, DbGoalActivityType.Swimming) ->
        value.toDouble().formatDistance(units.length)
    activityType == DbGoalActivityType.ClubVisit -> "$value ${DI.translate(R.plurals.glossary_times, value)}"
    activityType == DbGoalActivityType.ClassVisit -> "$value ${DI.translate(R.plurals.glossary_classes, value)}"
    // DailyActivity is matched only with Calories or Steps. Any other target, and a null activity
    // type, falls through to the BAD text.
    activityType == DbGoalActivityType.DailyActivity && targetActivityGoal == DbTargetActivityGoal.Calories ->
        "$value ${DI.translate(R.string.glossary_kcal)}"
    activityType == DbGoalActivityType.DailyActivity && targetActivityGoal == DbTargetActivityGoal.Steps ->
        "$value ${DI.translate(R.string.glossary_steps)}"
    else -> "BAD: $targetActivityGoal, $activityType"
}

@Deprecated(
    "use fun formatValue(DbTargetActivityGoal, DbGoalActivityType?, Int, Units) instead",
    ReplaceWith(
        "use fun formatValue(DbTargetActivityGoal, DbGoalActivityType?, Int, Units) instead"
    )
)
/**
 * The type name alone picks the unit. BodyMeasurements is read as kilograms, and the four distance
 * names are read as metres.
 */
fun formatValue(type: String, value: Int, units: Units = Units()): String {

    return when (type) {
        "Cycling" -> {
            value.toDouble().formatDistance(units.length)
        }
        "Running" -> {
            value.toDouble().formatDistance(units.length)
        }
        "Calories" -> {
            "$value ${DI.translate(R.string.glossary_kcal)}"
        }
        "Swimming" -> {
            value.toDouble().formatDistance(units.length)
        }
        "Steps" -> {
            "$value ${DI.translate(R.plurals.glossary_steps, value)}"
        }
        "Weeks" -> {
            "$value ${DI.translate(R.plurals.glossary_weeks, value)}"
        }
        "BodyMeasurements" -> {
            value.toDouble().formatWeight(units.mass)
        }
        "Distance" -> {
            value.toDouble().formatDistance(units.length)
        }
        "FitnessClass" -> {
            "$value ${DI.translate(R.plurals.glossary_classes, value)}"
        }
        "ClubVisit" -> {
            "$value ${DI.translate(R.plurals.glossary_times, value)}"
        }
        else -> "BADTYPE:$type"
    }
}

/**
 * Picks the plural word for the given period. Unknown gives an empty string and drops the number
 * too.
 */
fun formatValue(period: GoalPeriod, value: Int): String {
    return when (period) {
        GoalPeriod.Daily -> "$value ${DI.translate(R.plurals.glossary_weeks, value)}"
        GoalPeriod.Weekly -> "$value ${DI.translate(R.plurals.glossary_days, value)}"
        GoalPeriod.Unknown -> ""
    }
}

/**
 * Uses the target alone and ignores the activity type. Count and Unknown give the bare number with
 * no unit word.
 */
fun formatValue(targetActivityGoal: DbTargetActivityGoal, value: Int, units: Units): String {
    return when (targetActivityGoal) {
        DbTargetActivityGoal.Distance -> value.toDouble().formatDistance(units.length)
        DbTargetActivityGoal.Calories -> "$value ${DI.translate(R.string.glossary_kcal)}"
        DbTargetActivityGoal.Count -> value.toString()
        DbTargetActivityGoal.Steps -> "$value ${DI.translate(R.plurals.glossary_steps, value)}"
        DbTargetActivityGoal.Unknown -> value.toString()
    }
}

/**
 * Returns a string resource id rather than text, so the caller does the translating. It returns
 * null at once when ActivityType.fromString gives null.
 */
fun formatActivityType(activityType: String): Int? {
    return when (ActivityType.fromString(activityType) ?: return null) {
        ActivityType.running -> R.string.glossary_activity_type_running
        ActivityType.cycling -> R.string.glossary_activity_type_cycling
        ActivityType.clubVisit -> R.string.android_perfect_score_your_points_club_visits
        ActivityType.classVisit -> R.string.glossary_activity_type_class_visit
        ActivityType.swimming -> R.string.glossary_activity_type_swimming
        ActivityType.dailyActivity -> R.string.glossary_activity_type_daily_activity
    }
}

/**
 * Checks the activity type before the target. Unknown gives an empty verb, so the sentence then
 * starts with the value, while a null type reaches the BAD branch.
 */
private fun goalVerb(
    targetActivityGoal: DbTargetActivityGoal,
    activityType: DbGoalActivityType?
): String {
    return when {
        activityType == DbGoalActivityType.Running -> DI.translate(R.string.glossary_run)
        activityType == DbGoalActivityType.Cycling -> DI.translate(R.string.glossary_ride)
        activityType == DbGoalActivityType.ClubVisit -> DI.translate(R.string.glossary_visit_club)
        activityType == DbGoalActivityType.ClassVisit -> DI.translate(R.string.glossary_attend)
        activityType == DbGoalActivityType.Swimming -> DI.translate(R.string.glossary_swim)
        activityType == DbGoalActivityType.DailyActivity && targetActivityGoal == DbTargetActivityGoal.Calories -> DI.translate(
            R.string.glossary_burn
        )
        activityType == DbGoalActivityType.DailyActivity && targetActivityGoal == DbTargetActivityGoal.Steps -> DI.translate(
            R.string.glossary_walk
        )
        activityType == DbGoalActivityType.Unknown -> ""
        else -> "BAD: $targetActivityGoal, $activityType"
    }
}

@Deprecated(
    "use fun goalVerb(targetActivityGoal: DbTargetActivityGoal, activityType: DbGoalActivityType?)",
    ReplaceWith(
        "use fun goalVerb(DbTargetActivityGoal, DbGoalActivityType?)"
    )
)
/**
 * Distance borrows the running verb, so a plain distance goal reads like a run.
 */
private fun goalVerb(type: String) = when (type) {
    "Cycling" -> DI.translate(R.string.glossary_ride)
    "Running" -> DI.translate(R.string.glossary_run)
    "Calories" -> DI.translate(R.string.glossary_burn)
    "Swimming" -> DI.translate(R.string.glossary_swim)
    "Steps" -> DI.translate(R.string.glossary_walk)
    "BodyMeasurements" -> DI.translate(R.string.glossary_lose)
    "Distance" -> DI.translate(R.string.glossary_run)
    "FitnessClass" -> DI.translate(R.string.glossary_attend)
    "ClubVisit" -> DI.translate(R.string.glossary_visit_club)
    else -> "BADTYPE:$type"
}

/**
 * Below one mile it shows whole yards, so 800 m is about 0.497 mi and prints as "875 yd". Above 9
 * miles it shows whole miles, and otherwise one decimal: 5000 m prints as "3.1 mi".
 */
private fun Double.formatDistanceToImperial(): String {
    val meters = this
    val miles = meters / METERS_IN_MILE

    return when {
        miles < 1 -> {
            val yards = miles * YARDS_IN_MILE
            "%.0f yd".format(getLocale(), yards)
        }
        miles > MAX_ONE_DIGIT -> "%.0f mi".format(getLocale(), miles)
        else -> "%.1f mi".format(getLocale(), miles)
    }
}

/**
 * The thresholds are in kilometres, but under 1 km the metres are printed: 500 gives "500 m", 1500
 * gives "1.5 km" and 9500 is above 9, so it prints as a whole "10 km".
 */
private fun Double.formatDistanceToMetric(): String {
    val meters = this
    val km = meters / METERS_IN_KM

    return when {
        km < 1 -> "%.0f m".format(getLocale(), meters)
        km > MAX_ONE_DIGIT -> "%.0f km".format(getLocale(), km)
        else -> "%.1f km".format(getLocale(), km)
    }
}

/**
 * Rounds to whole kilograms, so 72.6 gives "73 kg".
 */
private fun Double.formatWeightToMetric(): String {
    val kg = this
    return "%.0f kg".format(getLocale(), kg)
}

private fun Double.formatWeightToImperial(): String {
    val kg = this
    val pounds = kg * POUNDS_IN_KG

    // The translated word for pounds becomes part of the format pattern, and the converted number
    // then fills its single %.0f.
    val formatString: String = "%.0f ${DI.translate(R.string.glossary_pounds)}"
    return formatString.format(getLocale(), pounds)
}

private const val METERS_IN_KM = 1000
private const val METERS_IN_MILE = 1609.344
private const val YARDS_IN_MILE = 1760

/**
 * Distances above this many kilometres or miles drop their decimal place. A value of exactly 9
 * still shows one decimal.
 */
private const val MAX_ONE_DIGIT = 9
/**
 * Converts kilograms to pounds for the imperial weight text.
 */
private const val POUNDS_IN_KG = 2.202643171806167

const val COMPLETED_PERCENTAGE = 100
