/*
 * Adds a stream of optional company ids to the token and trigger inputs.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

interface CompanyDataI : TokenI {
    val companyIdS: Observable<Optional<Long>>
}
