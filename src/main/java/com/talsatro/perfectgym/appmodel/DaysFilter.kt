/*
 * Holds a day filter's start instant, optional tag and optional club ids, all with defaults.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.DbClassesTag

import java.time.Instant

data class DaysFilter(
    val from: Instant = Instant.EPOCH,
    val tag: DbClassesTag? = null,
    val selectedClubsIds: List<Long>? = null
)
