/*
 * Holds one competition as an immutable value with structural equality; many counts, ids and
 * descriptions are nullable, while name, prizes, regulations, dates and type are required.
 */
package com.talsatro.perfectgym.data

/**
 * Dates stay as unparsed strings, so comparing them needs parsing first.
 */
data class Competition(
    val id: Long,
    val name: String,
    val description: String?,
    val prizes: String,
    val prizePoints: Long,
    val regulations: String,
    val startDate: String,
    val endDate: String,
    val signUpDueDate: String,
    val targetActivityType: String,
    val targetDescription: String?,
    val participantsLimit: Int?,
    val competitionJoinId: Long?,
    val joinedTrackingServiceIconUrl: String?,
    val activityValue: Int?,
    val leaderboardPosition: Int?,
    val participantsCount: Int?,
    val type: String,
)
