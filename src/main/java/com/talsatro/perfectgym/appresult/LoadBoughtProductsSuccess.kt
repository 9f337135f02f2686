/*
 * Success outcome of loading bought products, holding the loaded product list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.BoughtProduct

data class LoadBoughtProductsSuccess(val boughtProducts: List<BoughtProduct>) :
    LoadBoughtProductsResult(), DbSuccess
