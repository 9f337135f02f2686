package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A rule of the referral programme.
 */
@Entity
data class DbReferralsRule(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val title: String,
        val description: String,
        val companyId: Long
)
