package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Links a product to a category; order is the column MIGRATION_50_51 adds.
 */
@Entity
data class DbProductProductCategory(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val companyId: Long,
        val productCategoryId: Long,
        val productId: Long,
        val order: Int
)
