/*
 * Binds to one Service at construction, and invoke forwards its String and Long to
 * getFamilyMembers unchanged.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.FamilyMemberGoApiDto
import io.reactivex.Single

internal class GetFamilyMembersReference(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<FamilyMemberGoApiDto>>> by service::getFamilyMembers
