package com.talsatro.perfectgym.data.repo

/**
 * The booking to cancel, its class and, for a family member's booking, the relation id.
 */
data class ClassBookingData(val classBookingId: Long, val classId: Long, val relationId: Long?)
