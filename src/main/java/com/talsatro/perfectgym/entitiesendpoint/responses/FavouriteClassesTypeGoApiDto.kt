/*
 * Favourite class-type entry, with a deletion flag and a timestamp.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class FavouriteClassesTypeGoApiDto(
    val classTypeId: Long,
    val isDeleted: Boolean,
    val timestamp: Long
)
