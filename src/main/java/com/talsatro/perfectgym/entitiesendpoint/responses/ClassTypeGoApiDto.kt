/*
 * Holds one class type record; photoUrl and isAvailableInMobileApp are nullable yet have no
 * defaults, so every constructor call must pass them.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClassTypeGoApiDto(
    val companyId: Long,
    val name: String,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val description: String? = null,
    val photoUrl: String?,
    val isAvailableInMobileApp: Boolean?
)
