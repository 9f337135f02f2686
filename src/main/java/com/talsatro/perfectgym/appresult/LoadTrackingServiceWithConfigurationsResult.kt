/*
 * Sealed root of the single tracking service load outcomes, so a when over its subclasses can be
 * exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadTrackingServiceWithConfigurationsResult : DbResult
