package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A class the member attended.
 */
@Entity
data class DbClassesVisit(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val remoteAccountId: Long,
        val className: String,
        val clubName: String,
        val companyId: Long,
        val startDate: String,
        val classTagType: String?
)
