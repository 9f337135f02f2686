/*
 * Plain holder of the token, cancel params and trigger streams that cancelPT reads; each trigger
 * cancels with the latest params.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class CancelPtT(
    override val tokenS: Observable<Optional<String>>,
    override val cancelBookingParamsS: Observable<CancelPersonalTrainingParams>,
    override val triggerS: Observable<Unit>
) : CancelPtI
