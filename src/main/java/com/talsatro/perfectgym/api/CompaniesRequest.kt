/*
 * Exposes getCompanies as a (String, Long) function; each invocation forwards both arguments to
 * the service unchanged.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.CompanyGoApiDto

import io.reactivex.Single

internal class CompaniesRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<CompanyGoApiDto>>> by service::getCompanies
