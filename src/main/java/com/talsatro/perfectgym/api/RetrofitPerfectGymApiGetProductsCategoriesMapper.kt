/*
 * A singleton mapper turns one ProductCategoryGoApiDto into a DbProductCategory by delegating its
 * invoke to asProductCategory.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductCategoryGoApiDto

internal object RetrofitPerfectGymApiGetProductsCategoriesMapper : (ProductCategoryGoApiDto) -> DbProductCategory by { dto -> dto.asProductCategory() }
