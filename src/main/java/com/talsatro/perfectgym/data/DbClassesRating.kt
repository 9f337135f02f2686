package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The member's rating of one class visit.
 */
@Entity
data class DbClassesRating(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val rating: Int?,
        val classVisitId: Long?,
        val companyId: Long?
)
