/*
 * Holds the activity details state and events: the shown activity, whether a delete is running,
 * the units, today and the delete confirmation, with Start, Confirm and Cancel driving that
 * confirmation.
 */
package com.talsatro.perfectgym.profile.activities.details

import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.profile.activities.ActivityItem
import java.time.LocalDate

interface ActivityDetails {
    data class State(
        val activity: ActivityItem? = null,
        val isInProgress: Boolean = false,
        val unitSystem: UnitSystem = UnitSystem.METRIC,
        val today: LocalDate? = null,
        val isDeleteConfirmationVisible: Boolean = false
    )

    sealed class Event {
        data object OnBackPressed : Event()
        data object DeleteActivityStart : Event()
        data object DeleteActivityConfirm : Event()
        data object DeleteActivityCancel : Event()
    }
}
