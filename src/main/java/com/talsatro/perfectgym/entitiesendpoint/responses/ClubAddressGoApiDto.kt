/*
 * Holds a club address as five nullable String parts, all defaulting to null, so no argument is
 * required.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClubAddressGoApiDto(
    val country: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val line1: String? = null,
    val line2: String? = null,
)
