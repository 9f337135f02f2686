/*
 * Open class that takes the unbook pair, token and trigger streams as given and exposes them as an
 * UnbookClassI; subclasses may override them.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

open class UnbookClassT(
    override val unbookIdS: Observable<Pair<Long, Long>>,
    override val tokenS: Observable<Optional<String>>,
    override val triggerS: Observable<Unit>
) : UnbookClassI
