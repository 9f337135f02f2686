package com.talsatro.perfectgym.data

/**
 * A class with the names of its type, club and trainer, whether its type is a favourite and the
 * rating summary of its type (0 when there is none), as the classes queries of DbClassesDao read it.
 */
data class ClassesDetails(
    val id: Long,
    val classesTypeId: Long,
    val name: String,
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
