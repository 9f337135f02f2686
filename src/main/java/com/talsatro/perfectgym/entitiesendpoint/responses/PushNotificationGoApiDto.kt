/*
 * Push notification record; sentDate stays a String, and companyId, subject and content are
 * nullable.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class PushNotificationGoApiDto(
    val id: Long,
    val companyId: Long?,
    val content: String?,
    val isDeleted: Boolean,
    val sentDate: String,
    val subject: String?,
    val timestamp: Long
)
