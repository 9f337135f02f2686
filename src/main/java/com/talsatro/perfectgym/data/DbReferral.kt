/*
 * Holds one referral record with its club, status and deletion flag.
 */
package com.talsatro.perfectgym.data

data class DbReferral(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val refereeFirstName: String,
    val refereeLastName: String?,
    val status: String,
    val clubId: Long
)
