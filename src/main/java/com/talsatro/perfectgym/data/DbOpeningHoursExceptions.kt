package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Opening hours of a club that differ from the usual ones between two dates.
 */
@Entity
data class DbOpeningHoursExceptions(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val clubId: Long,
        val companyId: Long,
        val isClosed: Boolean,
        val dateFrom: String,
        val dateUntil: String,
        val openFrom: String?,
        val openUntil: String?
)
