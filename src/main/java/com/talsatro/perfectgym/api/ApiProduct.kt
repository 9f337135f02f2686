/*
 * Immutable product record: description and active are nullable strings, whereas name, type and
 * the gross default price, a ProductPrice, can never be null.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.ProductPrice

data class ApiProduct(val id: Long,
                      val timestamp: Long,
                      val isDeleted: Boolean,
                      val name: String,
                      val description: String?,
                      val type: String,
                      val active: String?,
                      val defaultPriceGross: ProductPrice,
                      val companyId: Long,
                      val isVisibleForSale: Boolean)
