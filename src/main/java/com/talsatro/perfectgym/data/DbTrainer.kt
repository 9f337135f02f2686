package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A trainer of a company.
 */
@Entity
data class DbTrainer(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val companyId: Long,
        val isActive: Boolean,
        val firstName: String,
        val lastName: String,
        val displayName: String,
        val photoUrl: String?,
        val position: String?,
        val sex: String?,
        val description: String?
)
