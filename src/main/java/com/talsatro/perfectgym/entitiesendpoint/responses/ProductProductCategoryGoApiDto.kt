/*
 * Links a productId to a productCategoryId, with an order value and no nullable fields.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ProductProductCategoryGoApiDto(
    val companyId: Long,
    val id: Long,
    val isDeleted: Boolean,
    val productCategoryId: Long,
    val productId: Long,
    val timestamp: Long,
    val order: Int
)
