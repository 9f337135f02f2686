package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Links a trainer to a club where they train.
 */
@Entity
data class DbTrainerClub(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val trainerId: Long,
        val clubId: Long,
        val companyId: Long
)
