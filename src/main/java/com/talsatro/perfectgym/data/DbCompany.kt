package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A company (gym chain) the app knows.
 */
@Entity
data class DbCompany(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val name: String,
        val photoUrl: String,
        val isActive: Boolean,
        val isVisibleInUniversal: Boolean
)
