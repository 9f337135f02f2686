package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Whether a feature is available for a company. The API sends no deleted flag, so isDeleted stays false unless set.
 */
@Entity
data class DbFeatureSetting(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isAvailable: Boolean,
        val featureName: String,
        val companyId: Long,
        val isDeleted: Boolean = false
)
