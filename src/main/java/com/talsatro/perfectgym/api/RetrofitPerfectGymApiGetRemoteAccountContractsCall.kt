/*
 * Exposes the Service contracts request as a (String, Long) function; the Long is named
 * remoteAccountId and is forwarded with the token to getRemoteAccountContracts.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ContractGoApiDto
import io.reactivex.Single

internal class RetrofitPerfectGymApiGetRemoteAccountContractsCall(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<ContractGoApiDto>>> {
    override fun invoke(token: String, remoteAccountId: Long): Single<ApiEnvelope<List<ContractGoApiDto>>> =
            service.getRemoteAccountContracts(token, remoteAccountId)
}
