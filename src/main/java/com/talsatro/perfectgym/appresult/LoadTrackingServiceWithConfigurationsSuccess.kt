/*
 * Successful load holding one non-null TrackingServiceWithConfigurations, unlike the tracking
 * services load, which returns a list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations

data class LoadTrackingServiceWithConfigurationsSuccess(val trackingServiceWithConfigurations: TrackingServiceWithConfigurations) : LoadTrackingServiceWithConfigurationsResult(), DbSuccess
