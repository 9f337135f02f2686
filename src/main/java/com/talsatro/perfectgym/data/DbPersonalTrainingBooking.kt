package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A personal training the member booked.
 */
@Entity
data class DbPersonalTrainingBooking(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val trainerId: Long,
        val clubId: Long,
        val startDate: String,
        val endDate: String
)
