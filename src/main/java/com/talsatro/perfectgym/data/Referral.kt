/*
 * Describes one referral by id, referee names (last name optional), status and club name.
 */
package com.talsatro.perfectgym.data

data class Referral(
    val id: Long,
    val refereeFirstName: String,
    val refereeLastName: String?,
    val status: String,
    val clubName: String
)
