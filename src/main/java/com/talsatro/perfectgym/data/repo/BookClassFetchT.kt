package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The input of the refresh after a booking; it holds the same streams as CompanyT.
 */
data class BookClassFetchT(
    override val tokenS: Observable<Optional<String>>,
    override val companyIdS: Observable<Optional<Long>>,
    override val remoteAccountIdS: Observable<Optional<Long>>,
    override val triggerS: Observable<Unit>
) : CompanyI
