/*
 * Holds one score level record, where demotionDate is nullable, promotionDate is not, and both are
 * kept as strings.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class PerfectScoreLevelGoApiDto(
    val id: Long,
    val type: String,
    val points: Int,
    val demotionDate: String?,
    val promotionDate: String,
    val timestamp: Long,
    val isDeleted: Boolean
)
