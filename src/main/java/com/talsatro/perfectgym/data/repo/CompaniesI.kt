/*
 * Used by CompaniesI.fetch, which makes one api call for each listed id.
 */
package com.talsatro.perfectgym.data.repo

import io.reactivex.Observable

/**
 * Input of the fetches that cover several companies at once; no companies is an empty list.
 */
interface CompaniesI : RemoteAccountI {
    val companiesIdsS: Observable<List<Long>>
}
