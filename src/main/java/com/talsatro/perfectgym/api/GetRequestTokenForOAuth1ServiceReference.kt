/*
 * Exposes Service.getRequestToken as a plain (String, Long) function value that keeps the Service
 * it was built with.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.GetRequestTokenGoApiDto
import io.reactivex.Single

internal class GetRequestTokenForOAuth1ServiceReference(
    private val service: Service
): (String, Long) -> Single<ApiEnvelope<GetRequestTokenGoApiDto>> {

    override operator fun invoke(p1: String, p2: Long): Single<ApiEnvelope<GetRequestTokenGoApiDto>> {
        // Both arguments pass through in their order, and the Service's Single is returned
        // unchanged.
        return service.getRequestToken(p1, p2)
    }
}
