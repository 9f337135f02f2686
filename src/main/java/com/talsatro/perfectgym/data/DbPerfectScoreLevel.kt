package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A perfect score level the member reached.
 */
@Entity
data class DbPerfectScoreLevel(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val type: String,
        val points: Int,
        val demotionDate: String?,
        val promotionDate: String
)
