/*
 * Declares the goal wizard's contract: the GoalData built up one choice at a time, the State that
 * GoalWizardScreen and its details view render, and the events for choosing, moving between steps
 * and submitting. The screen picks its step from GoalData. With no type it shows the type list.
 * With a DISTANCE type and no activity it shows the activity list. Anything else shows the details
 * form.
 */
package com.talsatro.perfectgym.profile.goal.wizard

import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.profile.ActivityType

interface GoalWizard {
    /**
     * The choices made so far; every field stays null until the user makes that choice, so
     * GoalData() is the wizard's first step.
     */
    data class GoalData(
        val type: GoalType? = null,
        val activityType: ActivityType? = null,
        val trackingServiceId: Long? = null,
        val name: String? = null,
        val targetValue: Int? = null
    )

    /**
     * trackingServices holds only the services that can count the chosen goal type.
     */
    data class State(
        val goalData: GoalData,
        val trackingServices: List<TrackingServiceWithConfigurations>,
        val units: Units,
        val isBusy: Boolean,
        val errors: Errors
    ) {
        /**
         * Which form fields failed the last submit; all false before the first one.
         */
        data class Errors(
            val goalName: Boolean = false,
            val target: Boolean = false,
            val trackingApp: Boolean = false
        )
    }

    /**
     * Select events record a choice, Navigation events move between steps or screens, and SetGoal
     * submits the form's texts.
     */
    sealed class Event {
        sealed class Select : Event() {
            data class SelectGoalType(val goalType: GoalType) : Select()
            /**
             * The activity type is nullable, so an event can clear it, but the screen itself only
             * sends RUNNING or CYCLING.
             */
            data class SelectActivityType(val activityType: ActivityType?) : Select()
            data class SelectTrackingService(val id: Long) : Select()
        }

        sealed class Navigation : Event() {
            /**
             * Steps back one step, or leaves the wizard from its first step.
             */
            data object Cancel : Navigation()

            /**
             * Opens the integrations screen to connect a tracking app.
             */
            data object Confirm : Navigation()
        }

        /**
         * The form's texts as typed; the model checks and converts them.
         */
        data class SetGoal(val name: String, val target: String) : Event()
    }
}
