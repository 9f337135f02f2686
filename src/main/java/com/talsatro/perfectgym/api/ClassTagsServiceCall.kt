/*
 * Wraps Service.getClassesTags as a two-argument function; each call forwards its arguments and
 * returns the service's Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.TagGoApiDto
import io.reactivex.Single

private class ClassTagsServiceCall(service: Service) : (String, Long) -> Single<ApiEnvelope<List<TagGoApiDto>>> by service::getClassesTags
