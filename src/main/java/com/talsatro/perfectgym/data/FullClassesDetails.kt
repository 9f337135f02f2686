package com.talsatro.perfectgym.data

/**
 * ClassesDetails with the description and photo of the class type, for the class details screen.
 */
data class FullClassesDetails(
    val id: Long,
    val classesTypeId: Long,
    val name: String,
    val description: String?,
    val photoUrl: String?,
    val startDate: String,
    val endDate: String,
    val clubId: Long,
    val clubName: String,
    val clubZone: String?,
    val companyId: Long,
    val isReservationRequired: Boolean,
    val attendeesCount: Int,
    val attendeesLimit: Int?,
    val attendeesStandbyLimit: Int,
    val trainerId: Long?,
    val trainerName: String?,
    val trainerPhotoUrl: String?,
    val isFavourite: Boolean,
    val rating: Double,
    val ratingsCount: Int
)
