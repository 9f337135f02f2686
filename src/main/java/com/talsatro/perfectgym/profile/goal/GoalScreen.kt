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

/**
 * Android view for the goal screen: turns widget input into Goal.Event on eventS and draws
 * Goal.State in render. A null state shows the no-goal layout with refresh off.
 */
class GoalScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(context, attrs), PGView<Goal.State, Goal.Event> {

    override val eventS: Relay<Goal.Event> = PublishRelay.create()

    private val confirmationDialog = ConfirmationDialog(context)

    val toolbar: Toolbar get() = binding.toolbar

    val bottomNavigation: BottomNavigationBar get() = binding.noGoalView.bottomNavigation

    private val binding: GoalScreenBinding

    init {
        // The layout must be inflated into this view before bind, since bind looks up the child
        // views in it.
        inflate(R.layout.goal_screen, true)
        binding = GoalScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_goal_title)

        // Both the no-goal button and the set-new-goal button send SetGoal. Any dashboard button
        // click means EndGoal, and dialog answers come back wrapped in Answer.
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

    override fun render(state: Goal.State?) {
        // A null confirmation hands null to the dialog, which is how the dialog is told that
        // nothing is pending.
        confirmationDialog.render(state?.confirmation?.run { getAsDialogState() })
        val goal = state?.goal
        if (goal == null) {
            binding.goalOrNoGoal.setSelected("noGoal")
            binding.setNewGoalButton.visibility = View.GONE
        } else {
            binding.goalOrNoGoal.setSelected("goal")
            binding.goalView.goalDashboard.render(goalDashboardState(goal, state.units, state.currentTime, state.company?.photoUrl))
            // Setting a new goal while a goal is shown is offered only once that goal is
            // Completed.
            binding.setNewGoalButton.visibility = if (goal.goal.status == GoalStatus.Completed) View.VISIBLE else View.GONE
        }
        // Refresh is shown only when isInProgressS is true; both null and false stop the spinner.
        binding.goalsSwipeToRefresh.isRefreshing = state?.isInProgressS == true
    }

    override fun onDetachedFromWindow() {
        // The dialog is dismissed before the view leaves the window, so it does not stay open over
        // a screen that is gone.
        confirmationDialog.dismiss()
        super.onDetachedFromWindow()
    }
}
