/*
 * Sealed root of the tracking services load outcomes, so a when over its subclasses can be
 * exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadTrackingServicesResult : DbResult
