/*
 * Builds the display state for a challenge's progress dashboard. dashboardState is the entry
 * point. It formats the target, progress and dates once, then picks one of four private builders.
 * The choice depends on the challenge type string and, for active challenges, on whether the
 * current time is past the start. Each builder fills a FullProgressDashboard.State with a title,
 * labels, colours and table rows of value-to-label pairs, taking its labels from ScreenLabels. The
 * leave confirmation dialog is also defined here.
 */
package com.talsatro.perfectgym.clubgames.challenge.tab

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubgames.challenge.getCompletion
import com.talsatro.perfectgym.data.Challenge
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.data.isFull
import com.talsatro.perfectgym.units.formatTarget
import com.talsatro.perfectgym.units.formatValue
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.toInstant
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialogWithDescription
import com.talsatro.perfectgym.widget.FullProgressDashboard
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * Leave-challenge confirmation dialog. As a top-level property, its translations are resolved
 * once, when this file's top-level code is first used, not each time it is shown.
 */
val confirmation = confirmationDialogWithDescription(
    title = DI.translate(R.string.android_club_games_challenge_leave_dialog_title),
    description = DI.translate(R.string.android_club_games_challenge_leave_dialog_description)
)

/**
 * Keeping the labels in an object means each translation is looked up once, on first access, and
 * reused for every dashboard built afterwards.
 */
private object ScreenLabels {

    val deadlineLabel = DI.translate(R.string.android_club_games_challenge_signup_deadline)

    val startsInLabel = DI.translate(R.string.android_club_games_starts_in)

    val limitLabel = DI.translate(R.string.android_club_games_challenge_daily_limit)

    val tableDaysLeftLabel = DI.translate(R.string.android_club_games_days_left)

    val startedLabel = DI.translate(R.string.android_club_games_started)

    val endedLabel = DI.translate(R.string.android_club_games_ended)

    val endsLabel = DI.translate(R.string.android_club_games_ends)

    val participantsCountLabel = DI.translate(R.string.android_club_games_challenge_participants_already)

    val inviteButtonLabel = DI.translate(R.string.android_club_games_invite_friends_button)
}

/**
 * currentTime may be null. An Active challenge then always goes to the joined builder, and its
 * days-left text is empty.
 */
fun dashboardState(challenge: Challenge?, currentTime: Instant?, units: Units): FullProgressDashboard.State {
    // No challenge yet yields the State defaults rather than an error.
    if (challenge == null) return FullProgressDashboard.State()
    // A fixed suffix is appended to the formatted target; this string becomes the headline target
    // label in every state.
    val target = formatTarget(
        challenge.targetActivityType,
        challenge.targetActivityValue,
        challenge.durationInDays,
        units
    ) + " \uD83D\uDCAA"
    // A missing activity value is formatted as 0, so a challenge with no recorded activity shows
    // zero progress instead of an empty label.
    val exactProgress = formatValue(challenge.targetActivityType, challenge.activityValue ?: 0, units)
    val exactTarget = formatValue(challenge.targetActivityType, challenge.targetActivityValue, units)
    val startDate = challenge.startDate.toLocalDateTime().getDisplayLocalizedShortDate()
    val endDate = challenge.endDate.toLocalDateTime().getDisplayLocalizedShortDate()
    // A null count becomes an empty table cell.
    val participantsCount = challenge.participantsCount?.toString() ?: ""
    // An "Active" challenge that has not started yet is shown as joined
    val isActive = challenge.type == "Active"
            && currentTime != null
            && currentTime > challenge.startDate.toInstant()
    // Type matching is an exact string comparison; any value other than these three throws
    // IllegalStateException rather than falling back to a default state.
    return when (challenge.type) {
        "Ended" -> endedDashboardState(
            challenge = challenge,
            target = target,
            exactProgress = exactProgress,
            exactTarget = exactTarget,
            started = startDate,
            ends = endDate
        )
        "Available" -> availableDashboardState(
            target = target,
            challenge = challenge,
            participantsCount = participantsCount
        )
        "Active" ->
            if (isActive) {
                // Reached only when currentTime is non-null, so the days-left value computed
                // inside is never null.
                activeDashboardState(
                    target = target,
                    challenge = challenge,
                    exactProgress = exactProgress,
                    exactTarget = exactTarget,
                    started = startDate,
                    ends = endDate,
                    currentTime = currentTime,
                    units = units
                )
            } else {
                // Also reached when currentTime is null or equals the start instant, because the
                // comparison above is strict.
                joinedDashboardState(
                    target = target,
                    challenge = challenge,
                    participantsCount = participantsCount,
                    currentTime = currentTime
                )
            }
        else -> throw IllegalStateException("Unknown challenge type")
    }
}

/**
 * An available challenge shows the availability flag, the sign-up deadline and the participant
 * count, but passes no completion or progress values.
 */
private fun availableDashboardState(
    target: String,
    challenge: Challenge,
    participantsCount: String
): FullProgressDashboard.State {
    // Signing up is possible until the challenge starts: end date minus its duration
    val challengeSignupDeadline =
        challenge.endDate.toInstant().minus(challenge.durationInDays.toLong(), ChronoUnit.DAYS)
    // Example: an end date 40 days after some day D and a duration of 30 give a deadline of D plus
    // 10 days, shown as a short localized date.
    val deadline = challengeSignupDeadline.toLocalDateTime().getDisplayLocalizedShortDate()
    // When the challenge is full, the bottom label shows the full notice and the invite label is
    // null; otherwise the bottom label is null and the invite label is set.
    return FullProgressDashboard.State(
        title = challenge.name,
        targetLabel = target,
        availableVisible = true,
        bottomLabel = if (challenge.isFull) DI.translate(R.string.android_club_games_challenge_full) else null,
        bottomLabelBackgroundColor = android.R.color.white,
        bottomLabelTextColor = R.color.colorSecondaryAccent,
        tableRows = listOf(
            deadline to ScreenLabels.deadlineLabel,
            participantsCount to ScreenLabels.participantsCountLabel),
        buttonLabel = ScreenLabels.inviteButtonLabel.takeIf { challenge.isFull.not() }
    )
}

/**
 * For an Active challenge that has not begun, shows a countdown to the start and the participant
 * count instead of progress figures.
 */
private fun joinedDashboardState(
    target: String,
    challenge: Challenge,
    participantsCount: String,
    currentTime: Instant?
): FullProgressDashboard.State {
    // Duration.toDays truncates, so 2 days 23 hours before the start gives 2, and exactly at the
    // start instant gives 0.
    val daysLeft: Int? = currentTime
        ?.let { Duration.between(it, challenge.startDate.toInstant()).toDays().toInt() }
    // The number is written before the plural word chosen for it: 3 gives "3 " followed by the
    // form translated for 3. With no current time the cell is empty.
    val daysLeftString = daysLeft?.let { "$it ${DI.translate(R.plurals.glossary_days, it)}" } ?: ""
    return FullProgressDashboard.State(
        title = challenge.name,
        targetLabel = target,
        completionPercentage = challenge.completionPercentage ?: 0,
        completionIndicatorVisible = true,
        bottomLabel = if (challenge.isFull) DI.translate(R.string.android_club_games_challenge_full) else null,
        bottomLabelBackgroundColor = android.R.color.white,
        bottomLabelTextColor = R.color.colorAccent,
        joinedTrackingServiceIconUrl = challenge.joinedTrackingServiceIconUrl,
        tableRows = listOf(
            daysLeftString to ScreenLabels.startsInLabel,
            participantsCount to ScreenLabels.participantsCountLabel),
        buttonLabel = ScreenLabels.inviteButtonLabel.takeIf { challenge.isFull.not() }
    )
}

/**
 * For a running challenge, shows progress against the target, rank, remaining days, the daily
 * limit and the start and end dates.
 */
private fun activeDashboardState(
    target: String,
    challenge: Challenge,
    exactProgress: String,
    exactTarget: String,
    started: String,
    ends: String,
    currentTime: Instant?,
    units: Units
): FullProgressDashboard.State {
    // Challenges without a daily limit show "-" in that row.
    val dailyLimit = challenge
        .targetActivityDailyLimitValue
        ?.let { formatValue(challenge.targetActivityType, it, units) } ?: "-"

    // Counts whole days from now to the end date, truncated: 5 days 12 hours gives 5.
    val daysLeft: Int? = currentTime
        ?.let { Duration.between(it, challenge.endDate.toInstant()).toDays().toInt() }
    // The plural resource receives the count both to choose the form and as its format argument,
    // so here the number comes from the translation itself, unlike in the joined state.
    val daysLeftString = daysLeft?.let {
        DI.translate(R.plurals.android_club_games_exact_days_left, it, it)
    } ?: ""
    // daysLeft appears twice: translated under the completion indicator and as a bare number in
    // the table. The target label starts with " / " so it follows the progress label, e.g. "12"
    // then " / 50".
    return FullProgressDashboard.State(
        title = challenge.name,
        targetLabel = target,
        completionPercentage = challenge.completionPercentage ?: 0,
        completionIndicatorVisible = true,
        currentProgressLabel = exactProgress,
        targetProgressLabel = " / $exactTarget",
        completionPercentageLabel = daysLeftString,
        joinedTrackingServiceIconUrl = challenge.joinedTrackingServiceIconUrl,
        rank = challenge.leaderboardPosition?.toString(),
        rankSubLabel = DI.translate(R.string.android_club_games_rank),
        bottomLabel = if (challenge.isFull) DI.translate(R.string.android_club_games_challenge_full) else null,
        bottomLabelBackgroundColor = android.R.color.white,
        bottomLabelTextColor = R.color.colorAccent,
        tableRows = listOf(
            dailyLimit to ScreenLabels.limitLabel,
            daysLeft.toString() to ScreenLabels.tableDaysLeftLabel,
            started to ScreenLabels.startedLabel,
            ends to ScreenLabels.endsLabel),
        buttonLabel = ScreenLabels.inviteButtonLabel.takeIf { challenge.isFull.not() }
    )
}

/**
 * For a finished challenge, shows final progress, completion text from getCompletion and rank. The
 * bottom label is always the fixed past-challenge text in gray, and no invite label is passed.
 */
private fun endedDashboardState(
    challenge: Challenge,
    target: String,
    exactProgress: String,
    exactTarget: String,
    started: String,
    ends: String
): FullProgressDashboard.State {
    return FullProgressDashboard.State(
        title = challenge.name,
        targetLabel = target,
        completionPercentage = challenge.completionPercentage ?: 0,
        completionIndicatorVisible = true,
        currentProgressLabel = exactProgress,
        targetProgressLabel = " / $exactTarget",
        completionPercentageLabel = getCompletion(challenge),
        joinedTrackingServiceIconUrl = challenge.joinedTrackingServiceIconUrl,
        rank = challenge.leaderboardPosition?.toString(),
        rankSubLabel = DI.translate(R.string.android_club_games_rank),
        bottomLabel = DI.translate(R.string.android_club_games_challenge_past),
        bottomLabelBackgroundColor = R.color.colorGrayDark,
        bottomLabelTextColor = R.color.colorGrayLight,
        tableRows = listOf(
            started to ScreenLabels.startedLabel,
            ends to ScreenLabels.endedLabel
        )
    )
}
