/*
 * Favourite instructor entry, with a deletion flag and a timestamp.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class FavouriteInstructorGoApiDto(
    val instructorId: Long,
    val isDeleted: Boolean,
    val timestamp: Long
)
