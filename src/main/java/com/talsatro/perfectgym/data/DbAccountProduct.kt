package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product the member bought; the quantity is kept as its current and initial counts.
 */
@Entity
data class DbAccountProduct(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val currentQuantity: Int?,
        val initialQuantity: Int?,
        val purchaseDateUtc: String,
        val expireDateUtc: String?,
        val productId: Long,
        val clubId: Long
)
