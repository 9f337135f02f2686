/*
 * Exposes the Service remote-accounts request as a (String, Long) function; invoke forwards the
 * token and club id to getRemoteAccounts and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.RemoteAccountGoApiDto
import io.reactivex.Single

internal class RetrofitPerfectGymApiGetRemoteAccountsCall(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<RemoteAccountGoApiDto>>> {
    override fun invoke(token: String, clubId: Long): Single<ApiEnvelope<List<RemoteAccountGoApiDto>>> =
            service.getRemoteAccounts(token, clubId)
}
