package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A personal training type a trainer gives.
 */
@Entity
data class DbTrainerSkill(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val companyId: Long,
        val trainerId: Long,
        val personalTrainingTypeId: Long
)
