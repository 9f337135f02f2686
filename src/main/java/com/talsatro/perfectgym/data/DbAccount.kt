package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in member's account as last synced.
 */
@Entity
data class DbAccount(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val email: String,
        val isEmailConfirmed: Boolean,
        val firstName: String,
        val lastName: String,
        val nickName: String?,
        val birthdate: String?,
        val phoneNumber: String?,
        val gender: String?,
        val photoUrl: String?,
        val instagramUrl: String?
)
