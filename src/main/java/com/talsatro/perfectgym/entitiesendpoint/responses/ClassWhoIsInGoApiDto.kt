/*
 * Describes one person listed for a class, with standby and canceled flags and optional profile
 * details.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClassWhoIsInGoApiDto(
    val firstName: String,
    val isStandby: Boolean,
    val isCanceled:Boolean,
    val classId: Long,
    val companyId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val nickName:  String? = null,
    val lastName: String? = null,
    val photoUrl: String? = null,
    val instagramUrl: String? = null,
)
