/*
 * Holds one stored booking for a class, exposing its id through WithStableId, with a standby
 * position that may be null.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

data class DbBooking(
    override val id: Long,
    val timestamp: Long,
    val classesId: Long,
    val isDeleted: Boolean,
    val isStandby: Boolean,
    val isCanceled: Boolean,
    val standbyPosition: Int?,
) : WithStableId
