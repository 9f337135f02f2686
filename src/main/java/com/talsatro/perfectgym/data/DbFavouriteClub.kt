package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A club the member marked as favourite.
 */
@Entity
data class DbFavouriteClub(
        @PrimaryKey val clubId: Long,
        val isDeleted: Boolean,
        val timestamp: Long
)
