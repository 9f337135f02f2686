/*
 * Single-field immutable value holding one challenge join id as a Long.
 */
package com.talsatro.perfectgym.api

data class ApiJoinChallengeResponse(val challengeJoinId: Long)
