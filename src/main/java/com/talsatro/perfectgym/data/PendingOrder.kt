package com.talsatro.perfectgym.data

import java.time.Instant

/**
 * A pending order with the name of its product, as DbPendingOrderDao.pendingOrdersS reads it.
 */
data class PendingOrder(
    val productId: Long,
    val name: String,
    val orderDate: Instant,
    val status: PaymentStatus,
    val error: String?,
    val paymentId: String
)
