/*
 * Binds Service.getBanner as a three-argument function; invoking it calls getBanner with the same
 * arguments and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.BannerGoApiDto
import io.reactivex.Single

private class BannerServiceCall(service: Service): (String, Long, Long) -> Single<ApiEnvelope<List<BannerGoApiDto>>> by service::getBanner
