/*
 * Forwards remote account discovery for the given id and params to the injected service, returning
 * its Completable without adding retries or mapping.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.ApiDiscoverRemoteAccountsParams
import io.reactivex.Completable

internal class DiscoverRemoteAccountFunction(private val service: Service) : (String, ApiDiscoverRemoteAccountsParams) -> Completable {
    override operator fun invoke(id: String, params: ApiDiscoverRemoteAccountsParams): Completable {
        return service.discoverRemoteAccount(id, params)
    }
}
