package com.talsatro.perfectgym.entitiesendpoint.requests

/**
 * Books the class for the account, or for the family member of accountRelationId when set.
 */
data class BookClassParams(
        val classId: Long,
        val accountRelationId: Long? = null
)
