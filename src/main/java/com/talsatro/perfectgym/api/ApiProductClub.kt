/*
 * Immutable record linking one product id to one club id; its gross ProductPrice is nullable,
 * unlike ApiProduct's defaultPriceGross.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.ProductPrice

data class ApiProductClub(val id: Long,
                          val timestamp: Long,
                          val isDeleted: Boolean,
                          val priceGross: ProductPrice?,
                          val productId: Long,
                          val clubId: Long,
                          val companyId: Long)
