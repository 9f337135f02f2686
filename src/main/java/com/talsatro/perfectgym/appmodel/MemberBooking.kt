package com.talsatro.perfectgym.appmodel

/**
 * A class booking with the name of the person it is for; accountRelationId is null for the user.
 */
data class MemberBooking(
    val classId: Long,
    val firstName: String,
    val accountRelationId: Long?,
    val isStandby: Boolean
)
