package com.talsatro.perfectgym.data

/**
 * How many people are in the club now.
 */
data class PeopleInClubCount(
    val clubId: Long,
    val count: Int
)
