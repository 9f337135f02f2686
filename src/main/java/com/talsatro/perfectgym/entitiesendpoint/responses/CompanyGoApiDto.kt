/*
 * Response record of a company: name, photo URL, Long id and timestamp, and three Boolean flags.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class CompanyGoApiDto(
    val name: String,
    val photoUrl: String,
    val isActive: Boolean,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val isVisibleInUniversal: Boolean
)
