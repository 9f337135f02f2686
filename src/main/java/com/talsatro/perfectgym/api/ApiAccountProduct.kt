/*
 * Holds one account product record: purchase and expiry dates kept as UTC strings, linked to a
 * product and a club by id.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.ProductQuantity

/**
 * Only quantity and expireDateUtc are nullable; every other field must be present.
 */
data class ApiAccountProduct(val id: Long,
                             val timestamp: Long,
                             val isDeleted: Boolean,
                             val quantity: ProductQuantity?,
                             val purchaseDateUtc: String,
                             val expireDateUtc: String?,
                             val productId: Long,
                             val clubId: Long)
