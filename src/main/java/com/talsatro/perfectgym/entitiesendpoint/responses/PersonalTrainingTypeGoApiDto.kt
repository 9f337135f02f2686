/*
 * A personal training type with its duration in minutes. The description and the linked productId
 * may be absent.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class PersonalTrainingTypeGoApiDto(
    val id: Long,
    val companyId: Long,
    val name: String,
    val durationInMinutes: Int,
    val timestamp: Long,
    val isDeleted: Boolean,
    val description: String? = null,
    val productId: Long? = null
)
