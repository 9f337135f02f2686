/*
 * Pairs a club with an optional distance that may be null.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.DbClub

data class ClubAndDistance(
    val club: DbClub,
    val distance: Double?
)
