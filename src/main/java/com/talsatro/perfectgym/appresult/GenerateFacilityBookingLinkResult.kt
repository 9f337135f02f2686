/*
 * Sealed parent, so a when over its subclasses needs no else branch.
 */
package com.talsatro.perfectgym.appresult

sealed class GenerateFacilityBookingLinkResult : CallResult
