package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A contact person of a club.
 */
@Entity
data class DbContact(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val clubId: Long,
        val name: String,
        val companyId: Long,
        val email: String?,
        val phoneNumber: String?
)
