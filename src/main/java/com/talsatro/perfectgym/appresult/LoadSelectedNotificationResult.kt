/*
 * Sealed root of the selected notification load outcomes, so a when over its subclasses can be
 * exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadSelectedNotificationResult : DbResult
