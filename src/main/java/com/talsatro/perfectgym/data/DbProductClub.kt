package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Links a product to a club where it is sold; the gross price is kept as value and currency.
 */
@Entity
data class DbProductClub(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val priceGrossValue: String?,
        val priceGrossCurrency: String?,
        val productId: Long,
        val clubId: Long,
        val companyId: Long
)
