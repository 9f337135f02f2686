/*
 * Holds eleven Long values, one per named category; each defaults to 0L.
 */
package com.talsatro.perfectgym.data

/**
 * Because every field has a default, callers can build an instance by naming only the values they
 * know.
 */
data class CompanyTimestamps(
    val classes: Long = 0L,
    val classType: Long = 0L,
    val clubLimit: Long = 0L,
    val clubPhoto: Long = 0L,
    val contact: Long = 0L,
    val equipment: Long = 0L,
    val openingHours: Long = 0L,
    val openingHoursExceptions: Long = 0L,
    val trainer: Long = 0L,
    val trainerClub: Long = 0L,
    val url: Long = 0L,
)
