package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A piece of equipment of a club and how many there are.
 */
@Entity
data class DbEquipment(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val clubId: Long,
        val name: String,
        val quantity: Int,
        val companyId: Long
)
