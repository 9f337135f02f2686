/*
 * Exposes the Service product-category request as a (String, Long) function; invoke forwards the
 * token and club id unchanged and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ProductCategoryGoApiDto
import io.reactivex.Single

internal class RetrofitPerfectGymApiGetProductsCategoriesCall(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<ProductCategoryGoApiDto>>> {
    override fun invoke(token: String, clubId: Long): Single<ApiEnvelope<List<ProductCategoryGoApiDto>>> =
            service.getProductsCategories(token, clubId)
}
