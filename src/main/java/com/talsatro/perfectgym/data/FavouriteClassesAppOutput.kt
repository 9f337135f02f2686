/*
 * Bundles streams of favourite class type ids, database-change ticks and a busy flag.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

data class FavouriteClassesAppOutput(
    val favouriteClassesTypesS: Observable<Set<Long>>,
    val dbChangedS: Observable<Unit>,
    val isBusyS: Observable<Boolean>
)
