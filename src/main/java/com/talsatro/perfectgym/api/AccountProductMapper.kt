/*
 * Invoking this object converts one AccountProductGoApiDto into a DbAccountProduct through
 * asAccountProduct.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountProductGoApiDto

object AccountProductMapper : (AccountProductGoApiDto) -> DbAccountProduct by { product ->
    product.asAccountProduct()
}
