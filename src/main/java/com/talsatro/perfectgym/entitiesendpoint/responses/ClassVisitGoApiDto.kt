/*
 * Describes one class visit by account, class and club name, keeping the start date as an unparsed
 * String.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClassVisitGoApiDto(
    val remoteAccountId: Long,
    val className: String,
    val clubName: String,
    val companyId: Long,
    val startDate: String,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val classTagType: String?,
)
