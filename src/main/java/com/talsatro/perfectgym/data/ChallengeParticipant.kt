/*
 * Immutable data class for one challenge participant's position and progress. It exposes id
 * through WithStableId and nullable names through Person.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

data class ChallengeParticipant(
    override val id: Long,
    val position: Int,
    override val firstName: String?,
    override val lastName: String?,
    val photoUrl: String?,
    val completedInDays: Int?,
    val completionPercentage: Int?
) : WithStableId, Person
