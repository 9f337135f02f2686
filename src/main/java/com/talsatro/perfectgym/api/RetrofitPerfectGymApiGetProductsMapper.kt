/*
 * Maps each ProductGoApiDto to a DbProduct by delegating the function type to asProduct.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductGoApiDto

internal object RetrofitPerfectGymApiGetProductsMapper : (ProductGoApiDto) -> DbProduct by { dto -> dto.asProduct() }
