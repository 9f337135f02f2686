/*
 * Represents one participant; id, firstName and lastName implement WithStableId and Person, and
 * the names may be null.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

data class CompetitionParticipant(
    override val id: Long,
    val position: Int,
    override val firstName: String?,
    override val lastName: String?,
    val photoUrl: String?,
    val activityValue: Int,
) : WithStableId, Person
