/*
 * Opening state as two flags plus optional from/until time strings.
 */
package com.talsatro.perfectgym.home

data class OpeningHours(
    val isOpen247: Boolean,
    val isClosed: Boolean,
    val openFrom: String?,
    val openUntil: String?
)
