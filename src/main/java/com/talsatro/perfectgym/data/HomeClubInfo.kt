package com.talsatro.perfectgym.data

/**
 * The member's home club as the dashboard shows it; a tap opens the club's details by id.
 */
data class HomeClubInfo(
    val id: Long,
    val name: String
)
