package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The member's perfect score points.
 */
@Entity
data class DbPerfectScore(
        @PrimaryKey val id: Long,
        val points: Int
)
