/*
 * Holds the participant count for one challenge, linked by challengeId, with the usual id,
 * timestamp and isDeleted fields.
 */
package com.talsatro.perfectgym.api

data class ApiChallengeAttendance(val id: Long,
                                  val timestamp: Long,
                                  val isDeleted: Boolean,
                                  val challengeId: Long,
                                  val participantsCount: Int)
