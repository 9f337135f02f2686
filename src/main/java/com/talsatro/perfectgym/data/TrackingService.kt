/*
 * Holds a tracking service's look and auth details plus the account's connection id.
 */
package com.talsatro.perfectgym.data

/**
 * A tracking service with the id of the account's connection to it (null when not connected).
 */
data class TrackingService(
    val id: Long,
    val type: String,
    val description: String,
    val color: String,
    val iconUrl: String,
    val logoUrl: String,
    val authMethod: String?,
    val authUrl: String?,
    val redirectUrl: String?,
    val connectionId: Long?
) {
    /**
     * Reads only connectionId; no other field affects the answer.
     */
    fun isConnected(): Boolean = connectionId != null
}
