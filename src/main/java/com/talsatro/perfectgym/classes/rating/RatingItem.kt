/*
 * Immutable row data for one class to rate: id, tag, title, start time, club, rating and thank-you
 * flag.
 */
package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.util.ClassesTag
import java.time.Instant

internal class RatingItem(
    override val id: Long,
    val classTagType: ClassesTag,
    val title: String,
    val startDate: Instant,
    val clubName: String,
    val rating: Int,
    val isShowingThankYou: Boolean = false
) : Item()
