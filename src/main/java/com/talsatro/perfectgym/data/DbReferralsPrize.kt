package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A prize for referring new members.
 */
@Entity
data class DbReferralsPrize(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val name: String,
        val description: String,
        val companyId: Long,
        val photoUrl: String?
)
