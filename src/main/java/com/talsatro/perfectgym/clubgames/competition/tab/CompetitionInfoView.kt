/*
 * Builds the display state of a full progress dashboard for one competition, choosing labels,
 * result values and a table of value-label rows from the competition's type and the current time.
 * competitionDashboardState derives the joined, ended and really-active flags and the formatted
 * activity, then passes them to dashboardTable. dashboardTable picks a joined, ended or sign-up
 * layout, and sends team competitions that are joined to teamCompetitionActiveTable. Every
 * function here reads the same translated top-level labels, and confirmation holds the dialog
 * state for leaving a competition.
 */
package com.talsatro.perfectgym.clubgames.competition.tab

import com.talsatro.perfectgym.DI.translate
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubgames.TEAM_COMPETITION_ID
import com.talsatro.perfectgym.data.Competition
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.units.formatValue
import com.talsatro.perfectgym.units.toOrdinal
import com.talsatro.perfectgym.util.daysBetween
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.toInstant
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialogWithDescription
import com.talsatro.perfectgym.widget.FullProgressDashboard
import org.threeten.bp.Instant

val confirmation: DialogState = confirmationDialogWithDescription(title = translate(R.string.android_club_games_competition_leave_dialog_title), description = translate(R.string.android_club_games_competition_leave_dialog_description))
/**
 * Top-level properties are translated once, when the file's properties are first initialized, not
 * on each call.
 */
private val startsInLabel = translate(R.string.android_club_games_starts_in)
private val startedLabel = translate(R.string.android_club_games_started)
private val endedLabel = translate(R.string.android_club_games_ended)
private val endsLabel = translate(R.string.android_club_games_ends)
private val daysLeftLabel = translate(R.string.android_club_games_days_left)
private val signUpLabel = translate(R.string.android_club_games_sign_up)
private val rankLabel = translate(R.string.android_club_games_rank)
private val finalRankLabel = translate(R.string.android_club_games_final_rank)
private val yourResultLabel = translate(R.string.android_club_games_your_result)
private val pastCompetitionLabel = translate(R.string.android_club_games_competition_past)
private val participantsLabel = translate(R.string.android_club_games_participants)
private val teamParticipantsLabel = translate(R.string.android_club_games_team_competitions_participants)
private val inviteButtonLabel = translate(R.string.android_club_games_invite_friends_button)
private val totalLabel = translate(R.string.glossary_total)

/**
 * Returns a default State when either the competition or the current time is null, so callers can
 * pass values that have not loaded yet.
 */
fun competitionDashboardState(competition: Competition?, currentTime: Instant?, units: Units): FullProgressDashboard.State =
    if (competition != null && currentTime != null) {
        // A null activity value is formatted as 0.
        val formattedActivity = formatValue(competition.targetActivityType, competition.activityValue ?: 0, units)
        // Type is matched as exact strings, so any type other than "Active" or "Ended" falls to
        // the sign-up layout and turns on the loader.
        val isJoined = competition.type == "Active"
        val isEnded = competition.type == "Ended"
        // A joined competition counts as really active only when the current time is strictly
        // after its start; before that the table shows a countdown instead of the start date.
        val isReallyActive = isJoined && currentTime > competition.startDate.toInstant()
        val formattedRank = competition.leaderboardPosition?.toString()
        val leaderboardPosition = competition.leaderboardPosition
        // A null leaderboard position shows as "-", and a present one shows in the form toOrdinal
        // gives.
        val ordinaryRankPosition = leaderboardPosition?.let { leaderboardPosition.toOrdinal() } ?: "-"
        val dashboardTable = dashboardTable(
            competitionId = competition.id,
            startDate = competition.startDate.toInstant(),
            endDate = competition.endDate.toInstant(),
            signUpDueDate = competition.signUpDueDate.toInstant(),
            participantsCount = competition.participantsCount,
            currentTime = currentTime,
            formattedActivity = formattedActivity,
            isJoined = isJoined,
            isReallyActive = isReallyActive,
            isEnded = isEnded
        )
        // The takeIf chains give the formatted activity with the total label when joined, the
        // ordinal rank with the final-rank label when ended, and null for both otherwise. The
        // badge and rank label appear only once the competition is really active.
        FullProgressDashboard.State(
            title = competition.name,
            description = competition.targetDescription ?: "",
            resultValue = formattedActivity.takeIf { isJoined }
                ?: ordinaryRankPosition.takeIf { isEnded },
            resultDescription = totalLabel.takeIf { isJoined }
                ?: finalRankLabel.takeIf { isEnded },
            showProgressBar = false,
            showTable = true,
            showLoader = !isJoined && !isEnded,
            subtitle = " ",
            badge = formattedRank.takeIf { it != null && isReallyActive },
            rankLabel = rankLabel.takeIf { isReallyActive },
            joinedTrackingServiceIcon = competition.joinedTrackingServiceIconUrl.takeIf { isJoined || isEnded },
            dateRange = pastCompetitionLabel.takeIf { isEnded },
            table = dashboardTable,
            secondaryTitle = inviteButtonLabel
        )
    } else FullProgressDashboard.State()

/**
 * isJoined is tested first, so a joined competition never reaches the ended branch. The fallback
 * lists the exact days until the sign-up due date, then the participant count ("-" when null),
 * labelled for teams when the id equals TEAM_COMPETITION_ID.
 */
private fun dashboardTable(competitionId: Long, startDate: Instant, endDate: Instant, signUpDueDate: Instant, participantsCount: Int?, currentTime: Instant, formattedActivity: String, isJoined: Boolean, isReallyActive: Boolean, isEnded: Boolean): List<Pair<String, String>> = when {
    isJoined ->
        if (competitionId == TEAM_COMPETITION_ID)
            teamCompetitionActiveTable(isReallyActive, currentTime, endDate, startDate)
        else {
            // Used only before the start; if, for example, daysBetween gives 3, the row reads "3"
            // plus the plural day word, labelled "starts in".
            val daysToStart = currentTime.daysBetween(startDate)
            listOf(
                if (isReallyActive)
                    startDate.toLocalDateTime().getDisplayLocalizedShortDate() to startedLabel
                else
                    "$daysToStart ${translate(R.plurals.glossary_days, daysToStart)}" to startsInLabel,
                (if (isReallyActive) currentTime.daysBetween(endDate).toString() else "-") to daysLeftLabel
            )
        }
    // Ended competitions show the user's formatted result and the end date.
    isEnded ->
        listOf(
            formattedActivity to yourResultLabel,
            endDate.toLocalDateTime().getDisplayLocalizedShortDate() to endedLabel
        )
    else -> listOf(
        (translate(R.plurals.android_club_games_exact_days_left, currentTime.daysBetween(signUpDueDate), currentTime.daysBetween(signUpDueDate)) to signUpLabel),
        (participantsCount?.toString() ?: "-") to
            (if (competitionId == TEAM_COMPETITION_ID) teamParticipantsLabel else participantsLabel)
    )
}

/**
 * The days-left row shows "-" until the competition is really active, while both the start and end
 * dates are always listed.
 */
private fun teamCompetitionActiveTable(isReallyActive: Boolean, currentTime: Instant, endDate: Instant, startDate: Instant): List<Pair<String, String>> = listOf(
    "0.0 km" to yourResultLabel,
    (if (isReallyActive) currentTime.daysBetween(endDate).toString() else "-") to daysLeftLabel,
    startDate.toLocalDateTime().getDisplayLocalizedShortDate() to startedLabel,
    endDate.toLocalDateTime().getDisplayLocalizedShortDate() to endsLabel
)
