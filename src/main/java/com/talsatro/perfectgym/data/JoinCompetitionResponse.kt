/*
 * Holds one Long competitionJoinId, which alone decides data-class equality and hashing.
 */
package com.talsatro.perfectgym.data

data class JoinCompetitionResponse(val competitionJoinId: Long)
