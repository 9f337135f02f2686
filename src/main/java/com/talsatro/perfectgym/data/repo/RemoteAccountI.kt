/*
 * Extends the token input with the membership stream, which CompanyI and CompaniesI inherit.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * Adds the selected membership; the api answers calls of an empty one with an empty list.
 */
interface RemoteAccountI : TokenI {
    val remoteAccountIdS: Observable<Optional<Long>>
}
