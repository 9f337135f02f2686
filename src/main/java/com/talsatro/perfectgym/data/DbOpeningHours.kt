package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The opening hours of a club on one day of the week or on holidays.
 */
@Entity
data class DbOpeningHours(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val clubId: Long,
        val companyId: Long,
        val dayOfWeekOrHoliday: String,
        val isClosed: Boolean,
        val openFrom: String,
        val openUntil: String,
        val isOpen247: Boolean?
)
