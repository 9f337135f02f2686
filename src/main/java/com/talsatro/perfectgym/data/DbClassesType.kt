package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A class type of a company.
 */
@Entity
data class DbClassesType(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val companyId: Long,
        val name: String,
        val description: String?,
        val photoUrl: String?,
        val isAvailableInMobileApp: Boolean?
)
