/*
 * Declares the events and the immutable state for a competition screen, nested under one interface
 * so they are referenced as Competition.Event and Competition.State.
 */
package com.talsatro.perfectgym.clubgames.competition

import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.data.Units
import org.threeten.bp.Instant

interface Competition {

    /**
     * Sealed, so a when over Event can be exhaustive; only ChooseDetail and TeamJoin carry data (a
     * detail type and a team id), and the rest are singletons.
     */
    sealed class Event {
        data class ChooseDetail(val type: ClubGameDetailType) : Event()
        object Join : Event()
        object Invite : Event()
        data class TeamJoin(val teamId: Long) : Event()
        object HideTeamPicker : Event()
        object Leave : Event()
        object ConfirmLeave : Event()
        object CancelLeave : Event()
    }

    /**
     * Every field has a default, so State() is a valid starting value: no details or time, not in
     * progress, default Units, and the team picker and leave dialog hidden.
     */
    data class State(
        val competitionDetails: CompetitionDetails? = null,
        val currentTime: Instant? = null,
        val isInProgress: Boolean = false,
        val units: Units = Units(),
        val showTeamPicker: Boolean = false,
        val selectedTeamId: Long? = null,
        val isLeaveCompetitionDialogVisible: Boolean = false
    )
}
