/*
 * Wraps one URL string as the family booking link value.
 */
package com.talsatro.perfectgym.data

data class FamilyBookingLinkResponse(val url: String)
