/*
 * Holds one class record as an immutable value with data class equality and copy.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * Dates stay unparsed strings, and only the four trailing nullable fields default to null.
 */
data class ClassGoApiDto(
    val startDate: String,
    val endDate: String,
    val attendeesCount: Int,
    val standbyListLimit: Int,
    val classTypeId: Long,
    val clubId: Long,
    val companyId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val isReservationRequired: Boolean,
    val attendeesLimit: Int? = null,
    val instructorId: Long? = null,
    val clubZone: String? = null,
    val isStreamingAvailable: Boolean? = null
)
