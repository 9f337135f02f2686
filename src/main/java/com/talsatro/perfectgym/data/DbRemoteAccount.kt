package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The member's account in one company; businessNumber is the column MIGRATION_50_51 adds.
 */
@Entity
data class DbRemoteAccount(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val accountId: Long,
        val companyId: Long,
        val homeClubId: Long,
        val isSelected: Boolean,
        val remoteId: Long,
        val businessNumber: String?
)
