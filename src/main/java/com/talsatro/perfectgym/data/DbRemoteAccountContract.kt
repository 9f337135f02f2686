package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A contract of a remote account; isAdditional is the column MIGRATION_50_51 adds.
 */
@Entity
data class DbRemoteAccountContract(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val status: String?,
        val accountId: Long,
        val companyId: Long,
        val remoteAccountId: Long,
        val paymentPlanId: Long,
        val startDate: String?,
        val cancelDate: String?,
        val endDate: String?,
        val isAdditional: Boolean
)
