/*
 * A company's product with its default gross price and its availability and visibility flags. The
 * description and validityInPeriodSeconds may be missing.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ProductGoApiDto(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val name: String,
    val type: String,
    val validityTrigger: String,
    val companyId: Long,
    val isAvailable: Boolean,
    val availableFor: String,
    val isVisibleForSale: Boolean,
    val defaultPriceGross: MoneyGoApiDto,
    val description: String? = null,
    val validityInPeriodSeconds: Long? = null
)
