/*
 * Invoking an instance with two strings forwards both, in order, to the injected Service's
 * onlineJoin and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.OnlineJoiningGoApiDto

import io.reactivex.Single

internal class OnlineJoinCall(private val service: Service) : (String, String) -> Single<ApiEnvelope<OnlineJoiningGoApiDto>>
by service::onlineJoin
