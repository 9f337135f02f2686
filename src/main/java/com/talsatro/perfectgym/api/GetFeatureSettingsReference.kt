/*
 * Captures the given Service, and invoke forwards its String and Long to getFeatureSettings,
 * returning that Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.FeatureSettingGoApiDto
import io.reactivex.Single

internal class GetFeatureSettingsReference(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<FeatureSettingGoApiDto>>> by service::getFeatureSettings
