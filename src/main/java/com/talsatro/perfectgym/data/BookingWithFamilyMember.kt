package com.talsatro.perfectgym.data

/**
 * A class booking with the name and photo of the person it is for; accountRelationId is null for the
 * user's own booking.
 */
data class BookingWithFamilyMember(
    val id: Long,
    val classesId: Long,
    val isStandby: Boolean,
    val standbyPosition: Int?,
    val accountRelationId: Long?,
    val firstName: String,
    val lastName: String?,
    val photoUrl: String?
)
