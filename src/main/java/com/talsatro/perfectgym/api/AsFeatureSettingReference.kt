/*
 * Singleton function object whose invoke passes each FeatureSettingGoApiDto to asFeatureSetting
 * and returns its result.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.entitiesendpoint.responses.FeatureSettingGoApiDto

internal object AsFeatureSettingReference : (FeatureSettingGoApiDto) -> DbFeatureSetting by ::asFeatureSetting
