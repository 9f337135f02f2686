package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A member who booked a class; instagramUrl is the column MIGRATION_39_40 adds.
 */
@Entity
data class DbClassesParticipant(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val classId: Long,
        val companyId: Long,
        val firstName: String,
        val lastName: String?,
        val nickName: String?,
        val photoUrl: String?,
        val isStandby: Boolean,
        val instagramUrl: String?
)
