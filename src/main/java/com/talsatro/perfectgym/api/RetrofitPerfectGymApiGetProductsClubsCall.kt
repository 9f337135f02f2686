/*
 * Exposes the Service product-clubs request as a (String, Long) function whose invoke forwards the
 * token and club id and returns the Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ProductClubGoApiDto
import io.reactivex.Single

internal class RetrofitPerfectGymApiGetProductsClubsCall(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<ProductClubGoApiDto>>> {
    override fun invoke(token: String, clubId: Long): Single<ApiEnvelope<List<ProductClubGoApiDto>>> =
            service.getProductsClubs(token, clubId)
}
