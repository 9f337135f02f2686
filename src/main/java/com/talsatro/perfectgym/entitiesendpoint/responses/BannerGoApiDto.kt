/*
 * Company banner with image and target URLs, an enabled flag and the timestamp and deletion
 * fields.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class BannerGoApiDto(
    val id: Long,
    val companyId: Long,
    val photoUrl: String,
    val targetUrl: String,
    val timestamp: Long,
    val isEnabled: Boolean,
    val isDeleted: Boolean
)
