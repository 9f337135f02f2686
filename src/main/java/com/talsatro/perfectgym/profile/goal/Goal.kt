/*
 * Defines the goal screen's contract: a State that GoalModel rebuilds from its input streams, the
 * two confirmations the screen can ask for, and the user Events that GoalModel turns into state
 * changes and app events.
 */
package com.talsatro.perfectgym.profile.goal

import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.views.dialog.DialogEvent
import java.time.Instant

interface Goal {
    /**
     * The defaults describe a screen with no goal, no pending question, no company and time at the
     * epoch, and the model sets every field.
     */
    data class State(
        val goal: GoalWithProgresses? = null,
        val confirmation: Confirmation? = null,
        val units: Units = Units(),
        val currentTime: Instant = Instant.EPOCH,
        val isInProgressS: Boolean = false,
        val company: DbCompany? = null,
        val trackingService: TrackingService? = null
    )

    enum class Confirmation {
        END_GOAL,
        SET_GOAL
    }

    sealed class Event {
        data object SetGoal : Event()
        data object EndGoal : Event()
        data object Refresh : Event()
        /**
         * Any Answer clears the pending confirmation, but only ConfirmDialogEvent acts on it.
         */
        data class Answer(
            val dialogEvent: DialogEvent
        ) : Event()
    }
}
