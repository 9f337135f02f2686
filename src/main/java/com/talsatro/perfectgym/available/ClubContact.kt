package com.talsatro.perfectgym.available

import com.talsatro.perfectgym.data.Location

/**
 * How to reach the home club, as the company-not-active dialog shows it.
 */
data class ClubContact(
    val phone: String?,
    val email: String?,
    val location: Location?
)
