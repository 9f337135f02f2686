package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A class type the member marked as favourite.
 */
@Entity
data class DbFavouriteClassType(
        @PrimaryKey val classTypeId: Long,
        val isDeleted: Boolean,
        val timestamp: Long
)
