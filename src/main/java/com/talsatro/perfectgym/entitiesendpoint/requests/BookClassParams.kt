package com.talsatro.perfectgym.entitiesendpoint.requests

/**
 * Only the class id is sent; the server picks the account.
 */
data class BookClassParams(
        val classId: Long
)
