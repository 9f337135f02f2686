package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * Every member is a stream; selectedClubS emits an Optional so "no club selected" is a value
 * rather than a null.
 */
data class ProductsAppOutput(
        val selectedClubS: Observable<Optional<DbClub>>,
        val boughtProductsS: Observable<List<BoughtProduct>>,
        val isBusyS: Observable<Boolean>,
        val dbChangeS: Observable<Unit>,
        val catalogS: Observable<CatalogItem.Category>
) {
}
