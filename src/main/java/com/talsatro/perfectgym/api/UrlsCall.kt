/*
 * Takes the same String, Long, Long arguments as TrainersSkillsCall and forwards them to the
 * injected Service's getUrls.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClubUrlGoApiDto

import io.reactivex.Single

internal class UrlsCall(private val service: Service) : (String, Long, Long) -> Single<ApiEnvelope<List<ClubUrlGoApiDto>>>
by service::getUrls
