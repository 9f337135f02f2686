package com.talsatro.perfectgym.data.repo

/**
 * The class to book and, when the booking is for a family member, that member's relation id.
 */
data class ClassWithRelationIds(val classId: Long, val relationId: Long?)
