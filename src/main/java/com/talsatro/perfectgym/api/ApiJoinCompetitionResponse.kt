/*
 * Single-field immutable value holding one competition join id as a Long.
 */
package com.talsatro.perfectgym.api

data class ApiJoinCompetitionResponse(val competitionJoinId: Long)
