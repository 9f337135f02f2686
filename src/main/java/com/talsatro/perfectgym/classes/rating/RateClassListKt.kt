/*
 * Flattens class ratings into list rows: each rating becomes a RatingItem, and the items are
 * grouped under DayItem headers by calendar date.
 */
@file:JvmName("RateClassListKt")

package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.classes.rating.RateClass.ClassRating
import com.talsatro.perfectgym.util.toLocalDate
import java.time.LocalDate

// Inserts a day header before the first rating of each date
internal fun List<ClassRating>.toRatingItems(): List<Item> {
    return flatMapIndexed { index, ratingItem ->
        ArrayList<Item>().apply {
            // Only adjacent entries are compared, so the input must be ordered by date. For
            // example, Mon, Mon, Tue gives [Day Mon, R, R, Day Tue, R], while Mon, Tue, Mon
            // repeats the Mon header.
            if (index == 0 || this@toRatingItems[index - 1].getDate() != this@toRatingItems[index].getDate()) {
                add(DayItem(ratingItem.getDate()))
            }
            add(ratingItem.toRatingItem())
        }
    }
}

private fun ClassRating.toRatingItem(): RatingItem {
    return RatingItem(
        id,
        classTagType,
        title,
        startDate,
        clubName,
        rating,
        isShowingThankYou
    )
}

private fun ClassRating.getDate(): LocalDate {
    return startDate.toLocalDate()
}
