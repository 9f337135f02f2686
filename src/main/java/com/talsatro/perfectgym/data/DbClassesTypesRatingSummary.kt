package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The average rating of a class type, per club where clubId is set.
 */
@Entity
data class DbClassesTypesRatingSummary(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val rating: Double,
        val ratingsCount: Int,
        val classTypeId: Long,
        val companyId: Long,
        val clubId: Long?
)
