package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

/**
 * A product payment that was started and whose status is not known yet; a local row keyed by the payment id.
 */
@Entity
data class DbPendingOrder(
        @PrimaryKey val paymentId: String,
        val productId: Long,
        val status: PaymentStatus,
        val time: Instant,
        val companyId: Long,
        val error: String?
)
