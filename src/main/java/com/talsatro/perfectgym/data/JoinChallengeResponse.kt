/*
 * Holds one Long challengeJoinId; data-class equality and hashing compare only that value.
 */
package com.talsatro.perfectgym.data

data class JoinChallengeResponse(val challengeJoinId: Long)
