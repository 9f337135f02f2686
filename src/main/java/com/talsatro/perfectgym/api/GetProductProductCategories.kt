/*
 * Adapts Service.getProductProductCategories to a two-argument function type, so callers depend on
 * a plain function rather than on Service.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ProductProductCategoryGoApiDto
import io.reactivex.Single

internal class GetProductProductCategories(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<ProductProductCategoryGoApiDto>>> {
    /**
     * Token and user id pass through in the same order, and Service's Single is returned as it is,
     * with no mapping.
     */
    override fun invoke(token: String, userId: Long) =
        service.getProductProductCategories(token, userId)
}
