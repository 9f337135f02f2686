/*
 * Holds one non-null family booking link string, compared by value.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GenerateFamilyBookingGoApiDto(
    val familyBookingLink: String
)
