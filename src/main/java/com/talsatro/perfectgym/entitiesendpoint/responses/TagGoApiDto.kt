package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * A class tag; type is the tag's name, for example "Yoga".
 */
data class TagGoApiDto(
    val id: Long,
    val type: String,
    val timestamp: Long,
    val isDeleted: Boolean
)
