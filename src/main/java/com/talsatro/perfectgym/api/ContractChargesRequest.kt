/*
 * Exposes getContractCharges as a (String, Long) function; invoking the request forwards both
 * arguments and returns the envelope Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ContractChargeGoApiDto

import io.reactivex.Single

internal class ContractChargesRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<ContractChargeGoApiDto>>> by service::getContractCharges
