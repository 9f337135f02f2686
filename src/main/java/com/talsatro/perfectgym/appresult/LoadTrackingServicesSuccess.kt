/*
 * Successful load holding a list of TrackingServiceWithConfigurations entries, which may be empty.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations

data class LoadTrackingServicesSuccess(val trackingServices: List<TrackingServiceWithConfigurations>) : LoadTrackingServicesResult(), DbSuccess
