/*
 * Plain holder of a RemoteAccountI's token, membership and trigger streams, each passed in
 * separately.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class RemoteAccountT(
    override val tokenS: Observable<Optional<String>>,
    override val remoteAccountIdS: Observable<Optional<Long>>,
    override val triggerS: Observable<Unit>
) : RemoteAccountI
