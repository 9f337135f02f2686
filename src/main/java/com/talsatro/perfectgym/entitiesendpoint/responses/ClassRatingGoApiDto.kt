/*
 * Holds one class rating record; only id, timestamp and isDeleted must be supplied, and the rest
 * default to null.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClassRatingGoApiDto(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val rating: Int? = null,
    val classVisitId: Long? = null,
    val companyId: Long? = null
)
