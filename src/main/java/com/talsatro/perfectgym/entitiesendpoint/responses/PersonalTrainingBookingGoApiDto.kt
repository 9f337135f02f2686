/*
 * One personal training booking of a remote account: instructor, club, type, start and end
 * strings, a cancellation flag and the timestamp and deletion fields.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class PersonalTrainingBookingGoApiDto(
    val id: Long,
    val remoteAccountId: Long,
    val companyId: Long,
    val instructorId: Long,
    val clubId: Long,
    val personalTrainingTypeId: Long,
    val startDate: String,
    val endDate: String,
    val isCanceled: Boolean,
    val timestamp: Long,
    val isDeleted: Boolean
)
