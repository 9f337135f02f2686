package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.DbClassesTag

import java.time.Instant

/**
 * Classes starting from `from` (inclusive) up to `to` (exclusive). A null club list means no club
 * restriction, an empty one means no club is selected; a tag needs exactly one selected club. The
 * defaults span every stored class.
 */
data class ClassesFilter(
    val from: Instant = Instant.EPOCH,
    val to: Instant = Instant.parse("9999-12-31T23:59:59Z"),
    val selectedClubsIds: List<Long>? = null,
    val tag: DbClassesTag? = null
)
