package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product category of a company; categories nest through parentCategoryId.
 */
@Entity
data class DbProductCategory(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val companyId: Long,
        val isAvailable: Boolean?,
        val name: String,
        val parentCategoryId: Long?
)
