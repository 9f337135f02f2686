/*
 * Exposes getContacts as a (String, Long, Long) function, so invoking the request passes its three
 * arguments straight to the service.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClubContactGoApiDto

import io.reactivex.Single

internal class ContactsRequest(private val service: Service) :
    (String,Long, Long) -> Single<ApiEnvelope<List<ClubContactGoApiDto>>> by service::getContacts
