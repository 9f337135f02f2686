package com.talsatro.perfectgym.classes.filter

/**
 * A club of the classes filter's checklist.
 */
data class ClassesFilterClubItem(
    val id: Long,
    val name: String,
    val address: String?,
    val distanceFormatted: String?,
    val isFavourite: Boolean,
    val isChecked: Boolean
)
