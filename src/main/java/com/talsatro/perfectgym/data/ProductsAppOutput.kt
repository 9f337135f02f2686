package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Every member is a stream; the club chosen for shopping is in ChosenClubAppOutput.
 */
data class ProductsAppOutput(
        val boughtProductsS: Observable<List<BoughtProduct>>,
        val isBusyS: Observable<Boolean>,
        val catalogS: Observable<CatalogItem.Category>,
        val productToShowS: Observable<Long>
)
