/*
 * Converts a CompanyGoApiDto into a DbCompany by delegating each invocation to asCompany.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.entitiesendpoint.responses.CompanyGoApiDto

internal object CompanyMapper : (CompanyGoApiDto) -> DbCompany by ::asCompany
