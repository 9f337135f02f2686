/*
 * Links a tag id to a class type id, with company, timestamp and deleted flag, all required.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClassTypeTagGoApiDto(
    val tagId: Long,
    val classTypeId: Long,
    val companyId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
)
