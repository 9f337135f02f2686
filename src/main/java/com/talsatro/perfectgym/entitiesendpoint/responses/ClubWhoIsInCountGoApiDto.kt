/*
 * Response holding an Int count tied to one club, identified by its Long id.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClubWhoIsInCountGoApiDto(
    val count: Int,
    val clubId: Long
)
