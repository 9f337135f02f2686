package com.talsatro.perfectgym.data

/**
 * One person's booking of a class on the sign-up screen: the member (accountRelationId null) or a
 * family member; bookingId is null while that person is not booked.
 */
data class FamilyMemberBookingState(
    val accountRelationId: Long?,
    val bookingId: Long?,
    val name: String,
    val isStandby: Boolean,
    val standbyPosition: Int?
)
