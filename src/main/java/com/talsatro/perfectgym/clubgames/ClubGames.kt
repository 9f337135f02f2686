/*
 * Groups an immutable State snapshot of challenges, competitions, units and current time with a
 * sealed set of Events that request a refresh or pick a competition or challenge by id.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.Competition
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.data.Units
import org.threeten.bp.Instant

interface ClubGames {
    /**
     * Every field has a default, so State() is an idle, empty starting value whose nullable time
     * and competitions stay null until set.
     */
    data class State(
        val inProgress: Boolean = false,
        val currentTime: Instant? = null,
        val activeChallenges: List<ActiveChallenge> = emptyList(),
        val availableChallenges: List<AvailableChallenge> = emptyList(),
        val pastChallenges: List<PastChallenge> = emptyList(),
        val competition: Competition? = null,
        val teamCompetition: Competition? = null,
        val selectedCompetition: Competition? = null,
        val units: Units = Units()
    )

    /**
     * Sealed, so a when over Event can cover all three cases without an else branch.
     */
    sealed class Event {
        object RefreshClubGamesEvent : Event()
        data class ChooseCompetitionEvent(val competitionId: Long) : Event()
        data class ChooseChallengeEvent(val challengeId: Long) : Event()
    }
}
