/*
 * Exposes the Service products request as a (String, Long) function returning a Single of
 * enveloped product DTOs.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ProductGoApiDto
import io.reactivex.Single

internal class RetrofitPerfectGymApiGetProductsCall(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<ProductGoApiDto>>> {
    /**
     * Forwards the token and club id unchanged and returns the Single without subscribing.
     */
    override fun invoke(token: String, clubId: Long): Single<ApiEnvelope<List<ProductGoApiDto>>> =
            service.getProducts(token, clubId)
}
