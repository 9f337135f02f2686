/*
 * Holds one class type's rating summary; no field has a default, so clubId must be passed even
 * when null.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClassTypeRatingSummaryGoApiDto(
    val rating: Double,
    val ratingsCount: Int,
    val classTypeId: Long,
    val companyId: Long,
    val clubId: Long?,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)
