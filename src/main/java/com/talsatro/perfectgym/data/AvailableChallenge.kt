/*
 * Immutable data class describing a challenge open for sign-up, usable wherever a BaseChallenge is
 * expected.
 */
package com.talsatro.perfectgym.data

/**
 * Overrides id and name from BaseChallenge; participantsLimit may be null, while participantsCount
 * always holds a value.
 */
data class AvailableChallenge(
    override val id: Long,
    override val name: String,
    val targetActivityType: String,
    val targetActivityValue: Int,
    val durationInDays: Int,
    val signUpDueDateUtc: String,
    val participantsLimit: Int?,
    val participantsCount: Int
) : BaseChallenge()
