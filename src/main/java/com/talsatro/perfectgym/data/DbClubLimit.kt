package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * How many members a club admits at once; a null limit means none.
 */
@Entity
data class DbClubLimit(
        @PrimaryKey val id: Long,
        val clubId: Long,
        val companyId: Long,
        val limit: Int?,
        val timestamp: Long,
        val isDeleted: Boolean
)
