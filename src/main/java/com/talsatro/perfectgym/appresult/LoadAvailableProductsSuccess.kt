/*
 * Success outcome of loading available products, holding the loaded product list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AvailableProduct

data class LoadAvailableProductsSuccess(val availableProducts: List<AvailableProduct>) :
    LoadAvailableProductsResult(), DbSuccess
