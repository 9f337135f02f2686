package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A photo of a club.
 */
@Entity
data class DbClubPhoto(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val clubId: Long,
        val photoUrl: String,
        val companyId: Long
)
