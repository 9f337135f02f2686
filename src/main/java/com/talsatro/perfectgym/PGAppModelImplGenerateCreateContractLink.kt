/*
 * Adapts the API's generateCreateContractLink to a two-argument function. The String and the
 * request params are forwarded in that order, and the API's Single of CreateContractLinkResponse
 * is returned with no mapping or error handling.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.CreateContractLinkResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams

import io.reactivex.Single

class PGAppModelImplGenerateCreateContractLink(private val api: PerfectGymApi) : (String, GenerateCreateContractLinkParams) -> Single<CreateContractLinkResponse> { override fun invoke(p1: String, p2: GenerateCreateContractLinkParams) = api.generateCreateContractLink(p1, p2) }
