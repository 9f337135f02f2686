/*
 * Drives a goal screen: GoalScreen merges its button clicks, the dashboard's end button,
 * confirmation answers and swipe-to-refresh into one Goal.Event stream, and on each render shows
 * either a no-goal view or a goal dashboard. goalDashboardState turns a goal and its per-period
 * progresses into FullProgressDashboard.State, using the private helpers below for streaks, check
 * items, table rows and day counts. A completed goal shows its overall result and longest streak,
 * while a running goal shows a percentage, days left, the current streak and an end button. Labels
 * shared across goals are translated once, when this file's top-level values are first used.
 */
package com.talsatro.perfectgym.profile.goal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.databinding.GoalScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.widget.FullProgressDashboard
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.data.GoalStatus
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalActivityType
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbTargetActivityGoal
import com.talsatro.perfectgym.data.GoalPeriod
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.units.formatGoalSummary
import com.talsatro.perfectgym.units.formatTarget
import com.talsatro.perfectgym.units.formatValue
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.longestMatchingSubListSize
import com.talsatro.perfectgym.util.toInstant
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.widget.CheckItem
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * View half of the goal screen: it only emits events and draws whatever Goal.State it is given,
 * holding no goal data of its own.
 */
class GoalScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(context, attrs), PGView<Goal.State, Goal.Event> {

    /**
     * Receives every UI event merged in init; PublishRelay keeps no past value, so only
     * subscribers present at emission time see an event.
     */
    override val eventS: Relay<Goal.Event> = PublishRelay.create()

    /**
     * Its visibility is set by render from state.confirmation and it is dismissed on detach, so
     * the dialog lives exactly as long as this view is attached.
     */
    private val confirmationDialog = ConfirmationDialog(context)

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * The bottom bar belongs to the no-goal layout, so it is the one inside noGoalView.
     */
    val bottomNavigation: BottomNavigationBar get() = binding.noGoalView.bottomNavigation

    private val binding: GoalScreenBinding

    init {
        // Inflation must come before bind, since binding looks up child views that exist only
        // after the layout is attached to this view.
        inflate(R.layout.goal_screen, true)
        binding = GoalScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_goal_title)

        // Both set-goal buttons map to the same SetGoal event; from the dashboard only ButtonClick
        // events pass, becoming EndGoal.
        Observable.mergeArray<Goal.Event>(
                binding.noGoalView.setGoalButton.throttledClicks().map { Goal.Event.SetGoal },
                binding.setNewGoalButton.throttledClicks().map { Goal.Event.SetGoal },
                binding.goalView.goalDashboard.eventS
                        .ofType<FullProgressDashboard.Event.ButtonClick>()
                        .map { Goal.Event.EndGoal },
                confirmationDialog.eventS.map { Goal.Event.Answer(it) },
                binding.goalsSwipeToRefresh.throttledRefreshes().map { Goal.Event.Refresh }
        ).subscribeForever(eventS)
    }

    /**
     * A null state counts as no goal: the no-goal view is selected, the dialog is rendered with
     * null and the refresh indicator is turned off.
     */
    override fun render(state: Goal.State?) {
        confirmationDialog.render(state?.confirmation?.asDialogState)
        val goal = state?.goal
        if (goal == null) {
            binding.goalOrNoGoal.setSelected("noGoal")
            binding.setNewGoalButton.visibility = View.GONE
        } else {
            binding.goalOrNoGoal.setSelected("goal")
            binding.goalView.goalDashboard.render(goalDashboardState(goal, state.units, state.currentTime, state.company?.photoUrl, state.trackingService))
            // Setting a new goal is offered only once the current goal is completed; the status is
            // compared by the enum's name because DbGoal stores it as text.
            binding.setNewGoalButton.visibility = if (goal.goal.status == GoalStatus.Completed.name) View.VISIBLE else View.GONE
        }
        // Comparing with true treats both a null state and a null flag as not refreshing.
        binding.goalsSwipeToRefresh.isRefreshing = state?.isInProgressS == true
    }

    /**
     * Dismissed before detaching so the dialog does not outlive the screen that owns it.
     */
    override fun onDetachedFromWindow() {
        confirmationDialog.dismiss()
        super.onDetachedFromWindow()
    }
}

private val startedLabel = DI.translate(R.string.android_club_games_started)
private val longestStreakLabel = DI.translate(R.string.android_club_games_longest_streak)
private val endedLabel = DI.translate(R.string.android_club_games_ended)
private val daysInTotalLabel = DI.translate(R.string.android_club_games_days_in_total)
private val overallProgressLabel = DI.translate(R.string.android_club_games_overall_progress)
private val overallResultLabel = DI.translate(R.string.android_club_games_overall_result)
private val weekStreakLabel = DI.translate(R.string.android_club_games_week_streak)
private val dayStreakLabel = DI.translate(R.string.android_club_games_day_streak)
private val endGoalButtonLabel = DI.translate(R.string.android_goal_end_button)

/**
 * Builds the dashboard's content; completion decides whether each field holds the result view's
 * data or the running view's data, and unused fields are null.
 */
fun goalDashboardState(
    goalWithProgresses: GoalWithProgresses,
    units: Units,
    currentTime: Instant,
    companyIconUrl: String?,
    trackingService: TrackingService?
): FullProgressDashboard.State {
    val goal = goalWithProgresses.goal
    val isCompleted = goal.status == GoalStatus.Completed.name
    val goalPeriod = goal.period
    val targetValue = goal.targetValue
    // The first progress is the running period, so it supplies the current value; with no
    // progresses it is 0.
    val currentActivityValue = goalWithProgresses.progresses.firstOrNull()?.activityValue ?: 0
    // The total sums every period including the running one.
    val totalActivityProgress = goalWithProgresses.progresses.sumBy { it.activityValue }

    // Days left count from now to start plus the period's days, clipped at zero: with 7 days and a
    // start 2.5 days ago the gap is 4.5 days, and toDays gives 4.
    val daysLeft = durationInDays(currentTime, goal.startDate.toInstant().plus(goalPeriod.days.toLong(), ChronoUnit.DAYS))
    val longestStreak = countLongestStreak(goalWithProgresses.progresses, targetValue)

    // For the PerfectGym service the company's photo is shown, otherwise the tracking service's
    // own icon.
    val iconUrl = if (trackingService?.type == "PerfectGym") companyIconUrl else trackingService?.iconUrl

    // For a running goal the percentage truncates: 30 of 120 gives 25.0, and toInt gives 25.
    return FullProgressDashboard.State(
        title = goal.name,
        description = goal.run { formatTarget(targetGoal, goalActivityType, targetValue, goalPeriod.days, units) },
        resultHeader = if (isCompleted) overallResultLabel else null,
        resultGoalAchieved = if (isCompleted) formatValue(goal.targetGoal, goal.goalActivityType, totalActivityProgress, units) else null,
        progressPercentage = if (isCompleted.not()) ((currentActivityValue * 100.0) / targetValue).toInt() else null,
        isCompleted = isCompleted,
        progressLabel = if (isCompleted.not()) formatValue(goal.targetGoal, goal.goalActivityType, currentActivityValue, units) else null,
        progressSteps = if (isCompleted.not()) " / " + formatValue(goal.targetGoal, goal.goalActivityType, targetValue, units) else null,
        rightHeaderLabel = if (isCompleted) longestStreakLabel else DI.translate(R.plurals.android_club_games_exact_days_left, daysLeft, daysLeft),
        rightHeaderValue = if (isCompleted) formatValue(goalPeriod, longestStreak) else null,
        companyIcon = iconUrl,
        checkItems = mapToCheckItems(goalWithProgresses, if (isCompleted) null else 0),
        tableItems = goalWithProgresses.run {
            // Running goals get streak and progress rows before the start and end rows; completed
            // goals get only the start and end rows.
            activeGoalTableItems(isCompleted, this, targetValue, goal.targetGoal, goal.goalActivityType, totalActivityProgress, units) + startAndEndTableItems(goal, currentTime)
        },
        actionButtonLabel = if (isCompleted) null else endGoalButtonLabel,
        footerTableItem = goal.endDate?.let { endDate -> formatGoalSummary(goal.startDate.toInstant(), endDate.toInstant()) }
    )
}

// The first progress is the current, still running period, so it is skipped
private fun countStreak(progresses: List<DbGoalProgress>, targetValue: Int) = progresses
    .asSequence().drop(1).takeWhile { it.activityValue >= targetValue }.count()

/**
 * Unlike countStreak this scans the whole list, the first entry included.
 */
private fun countLongestStreak(progresses: List<DbGoalProgress>, targetValue: Int) = longestMatchingSubListSize(progresses) { it.activityValue >= targetValue }

/**
 * currentIdx is null for a completed goal, so every item is checked against the target; 0 marks
 * the first progress as the running period, with no check state and a current day or week label.
 */
private fun mapToCheckItems(
    goalWithProgresses: GoalWithProgresses,
    currentIdx: Int? = null
): List<CheckItem> = with(goalWithProgresses) {
    progresses.mapIndexed { index, goalProgress ->
        val period = if (goal.period == GoalPeriod.Daily) DI.translate(R.string.android_club_games_day) else DI.translate(R.string.android_club_games_week)
        val iterationNumber = goalProgress.iteration.toString()
        // Joins the day or week word with the iteration number through a translated template, as
        // in the label for the third week.
        val weekOrDay = DI.translate(R.string.android_text_with_suffix_template, null, period, iterationNumber)
        CheckItem(
            isChecked = if (currentIdx == null || index != currentIdx) goalProgress.activityValue >= goalWithProgresses.goal.targetValue else null,
            label = when {
                currentIdx == null || index != currentIdx -> weekOrDay
                goalWithProgresses.goal.period == GoalPeriod.Daily -> DI.translate(R.string.android_club_games_current_day)
                else -> DI.translate(R.string.android_club_games_current_week)
            }
        )
    }
}

/**
 * Rows pair a value with its label; a completed goal gets none of these.
 */
private fun activeGoalTableItems(isCompleted: Boolean, goalWithProgresses: GoalWithProgresses, targetValue: Int, targetActivityGoal: DbTargetActivityGoal, activityType: DbGoalActivityType, totalActivityProgress: Int, units: Units) =
    if (isCompleted) emptyList() else listOf(
        countStreak(goalWithProgresses.progresses, targetValue).toString() to getStreakLabel(goalWithProgresses),
        formatValue(targetActivityGoal, activityType, totalActivityProgress, units) to overallProgressLabel
    )

/**
 * An Unknown period gives an empty label, not an error.
 */
private fun getStreakLabel(goalWithProgresses: GoalWithProgresses): String = when (goalWithProgresses.goal.period) {
    GoalPeriod.Daily -> dayStreakLabel
    GoalPeriod.Weekly -> weekStreakLabel
    GoalPeriod.Unknown -> ""
}

private fun startAndEndTableItems(goal: DbGoal, currentTime: Instant) = listOf(
    goal.startDate.toLocalDateTime().getDisplayLocalizedShortDate() to startedLabel,
    endTablePair(goal, currentTime)
)

/**
 * Infix to binds tighter than the elvis operator, so a goal without an end date yields the whole
 * pair of days since start and its label.
 */
private fun endTablePair(goal: DbGoal, currentTime: Instant): Pair<String, String> = goal.endDate?.let {
    it.toLocalDateTime().getDisplayLocalizedShortDate() to endedLabel
} ?: durationInDays(goal.startDate.toInstant(), currentTime).toString() to daysInTotalLabel

/**
 * Negative gaps become 0, and toDays drops partial days, so 23 hours counts as 0.
 */
private fun durationInDays(currentTime: Instant, currentGoalEnd: Instant) =
    Duration.between(currentTime, currentGoalEnd).toDays().toInt().let { if (it <= 0) 0 else it }

/**
 * Each confirmation type maps to fixed dialog text; the end-goal dialog uses its own cancel and
 * confirm labels, the set-goal dialog the shared cancel and yes.
 */
inline val Goal.Confirmation.asDialogState get(): DialogState<*> = when (this) {
    Goal.Confirmation.END_GOAL -> DialogState<Nothing>(
        iconResId = R.drawable.ic_question,
        title = DI.translate(R.string.android_end_goal_confirmation_title),
        description = DI.translate(R.string.android_end_goal_confirmation_description),
        cancelText = DI.translate(R.string.android_end_goal_cancel_button),
        confirmText = DI.translate(R.string.android_end_goal_confirm_button)
    )
    Goal.Confirmation.SET_GOAL -> DialogState<Nothing>(
        iconResId = R.drawable.ic_question,
        title = DI.translate(R.string.android_set_new_goal_confirmation_title),
        description = DI.translate(R.string.android_set_new_goal_confirmation_description),
        cancelText = DI.translate(R.string.glossary_cancel),
        confirmText = DI.translate(R.string.glossary_yes)
    )
}

// DbGoal keeps the server's names as text; these read them as the app's enums, an unknown name as
// Unknown.
private val DbGoal.period: GoalPeriod
    get() = GoalPeriod.entries.firstOrNull { it.name == goalTimePeriod } ?: GoalPeriod.Unknown

private val DbGoal.targetGoal: DbTargetActivityGoal
    get() = DbTargetActivityGoal.entries.firstOrNull { it.name == targetActivityGoal } ?: DbTargetActivityGoal.Unknown

private val DbGoal.goalActivityType: DbGoalActivityType
    get() = DbGoalActivityType.entries.firstOrNull { it.name == activityType } ?: DbGoalActivityType.Unknown
