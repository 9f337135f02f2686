/*
 * Exposes getDiscountedProductPrices as a function taking a String, a List of Long and a Long,
 * forwarding all three unchanged.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.DiscountedCProductPriceGoApiDto

import io.reactivex.Single

internal class DiscountedProductPricesRequest(private val service: Service) :
    (String, List<Long>, Long) -> Single<ApiEnvelope<List<DiscountedCProductPriceGoApiDto>>> by service::getDiscountedProductPrices
