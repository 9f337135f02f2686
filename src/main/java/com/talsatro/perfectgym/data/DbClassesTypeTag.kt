package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Links a class type to a tag.
 */
@Entity
data class DbClassesTypeTag(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val tagId: Long,
        val classTypeId: Long,
        val companyId: Long
)
