/*
 * Binds to one Service at construction, and invoke forwards its String and two Long arguments to
 * getEquipment.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClubEquipmentGoApiDto
import io.reactivex.Single

internal class GetEquipmentReference(private val service: Service) : (String, Long, Long) -> Single<ApiEnvelope<List<ClubEquipmentGoApiDto>>> by service::getEquipment
