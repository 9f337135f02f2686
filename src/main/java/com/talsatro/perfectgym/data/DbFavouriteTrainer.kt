package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A trainer the member marked as favourite.
 */
@Entity
data class DbFavouriteTrainer(
        @PrimaryKey val trainerId: Long,
        val isDeleted: Boolean,
        val timestamp: Long
)
