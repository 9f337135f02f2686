/*
 * Builds the wizard's choice buttons in code. Their clicks, the details view's own events and the
 * two action buttons are merged into one event relay. render only picks the shown step and toggles
 * the two buttons; it passes the whole state to the details view to draw.
 */
package com.talsatro.perfectgym.profile.goal.wizard

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.GoalWizardScreenBinding
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.profile.activities.filter.nameRes
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard.Event
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard.State
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * The goal wizard: first the goal type, then for a distance goal the activity, then the details
 * form. The step shown follows the choices in the state.
 */
class GoalWizardScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), PGView<State, Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    val toolbar: Toolbar get() = binding.toolbar

    private val binding: GoalWizardScreenBinding

    init {
        orientation = VERTICAL
        inflate(R.layout.goal_wizard_screen, true)
        // The layout is inflated into this view first and then bound to it, so the binding finds
        // its views under this layout.
        binding = GoalWizardScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_home_set_goal)
        // There is one button per GoalType, labelled "prefix suffix". The !! throws while the
        // screen is built if an entry lacks either resource.
        GoalType.entries.forEach { type ->
            addChoice(binding.goalWizardTypes, "${DI.translate(type.measurePrefixRes!!)} ${DI.translate(type.measureSuffixRes!!)}")
                .map { Event.Select.SelectGoalType(type) }
                .subscribeForever(eventS)
        }
        // Distance goals count the activities the distance tracking services measure.
        listOf(ActivityType.RUNNING, ActivityType.CYCLING).forEach { activityType ->
            addChoice(binding.goalWizardActivities, DI.translate(activityType.nameRes))
                .map { Event.Select.SelectActivityType(activityType) }
                .subscribeForever(eventS)
        }
        // The explicit Event type lets the three sources merge even though each emits a different
        // Event subtype.
        Observable.mergeArray<Event>(
            binding.goalWizardDetails.eventS,
            binding.goalWizardConnectAppButton.throttledClicks().map { Event.Navigation.Confirm },
            binding.goalWizardSetGoalButton.throttledClicks().map {
                // Name and target are read from the details view when the button is clicked, not
                // while the user types.
                Event.SetGoal(name = binding.goalWizardDetails.goalName, target = binding.goalWizardDetails.goalTarget)
            }
        ).subscribeForever(eventS)
    }

    /**
     * Creates a plain Button with the label, appends it to the given list, and returns its
     * throttled clicks.
     */
    private fun addChoice(list: LinearLayout, label: String): Observable<Unit> =
        Button(context).also {
            it.text = label
            list.addView(it)
        }.throttledClicks()

    /**
     * A null state has a null goalData and shows the "type" step. For example, DISTANCE with no
     * activity gives "activity", while STEPS goes straight to "details" because only distance asks
     * for an activity.
     */
    override fun render(state: State?) {
        val goalData = state?.goalData
        binding.goalWizardSteps.setSelected(
            when {
                goalData?.type == null -> "type"
                goalData.type == GoalType.DISTANCE && goalData.activityType == null -> "activity"
                else -> "details"
            }
        )
        binding.goalWizardDetails.render(state)
        // With no service able to count the goal, the member is offered to connect a tracking app.
        binding.goalWizardConnectAppButton.isVisible =
            goalData?.type in setOf(GoalType.DISTANCE, GoalType.STEPS, GoalType.CALORIES) && state?.trackingServices.isNullOrEmpty()
        // Setting a goal is blocked only while isBusy is true; a null state leaves it enabled.
        binding.goalWizardSetGoalButton.isEnabled = state?.isBusy != true
    }
}
