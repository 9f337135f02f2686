/*
 * Singleton function object whose invoke forwards each discounted-price DTO to asDiscountedPrice,
 * returning its result.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.entitiesendpoint.responses.DiscountedCProductPriceGoApiDto

internal object AsDiscountedPriceReference : (DiscountedCProductPriceGoApiDto) -> DiscountedProductPrice by ::asDiscountedPrice
