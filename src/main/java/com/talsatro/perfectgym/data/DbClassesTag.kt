package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A tag that groups class types; type names the tag the classes screens show.
 */
@Entity
data class DbClassesTag(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val type: String
)
