/*
 * Wraps asProductProductCategory as a singleton function object, so the
 * ProductProductCategoryGoApiDto-to-DbProductProductCategory mapping can be passed as a function
 * value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductProductCategoryGoApiDto

internal object AsProductProductCategory : (ProductProductCategoryGoApiDto) -> DbProductProductCategory by ::asProductProductCategory
