/*
 * Carries one club id as an immutable Long, compared and copied by value.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class AddToFavouritesParam(
    val clubId: Long
)
