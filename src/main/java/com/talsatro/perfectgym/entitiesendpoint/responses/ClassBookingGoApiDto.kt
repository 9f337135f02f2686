/*
 * Describes one class booking: ids for the remote account, class, company and booking itself, a
 * timestamp, and canceled, deleted and standby flags. standbyPosition is nullable, and
 * accountRelationId is null when omitted.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClassBookingGoApiDto(
        val remoteAccountId: Long,
        val isStandby: Boolean,
        val isCanceled: Boolean,
        val classId: Long,
        val companyId: Long,
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val standbyPosition: Int?,
        val accountRelationId: Long? = null
)
