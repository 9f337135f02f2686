/*
 * Holds one join of the challenge named by challengeId, with join and end dates kept as unparsed
 * strings.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

/**
 * Canceled and deleted are separate flags, and id overrides the WithStableId member.
 */
data class DbChallengeJoin(
        override val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val isCanceled: Boolean,
        val challengeId: Long,
        val joinDate: String,
        val endDate: String,
        val trackingServiceId: Long
) : WithStableId
