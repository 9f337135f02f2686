/*
 * Turns one activity configuration DTO into a DbActivityConfiguration; invoke is delegated to
 * asActivityConfiguration, so the object works as a plain function.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceActivityConfigurationGoApiDto

private object ActivityConfigurationMapper: (TrackingServiceActivityConfigurationGoApiDto) -> DbActivityConfiguration by ::asActivityConfiguration
