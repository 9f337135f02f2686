/*
 * Declares the rating screen's contract. State lists the pending class ratings with a loading
 * flag. Events rate, dismiss or change a class's rating, or refresh the list.
 */
package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.util.ClassesTag
import java.time.Instant

interface RateClass {

    /**
     * pendingRatings are the attended classes still waiting for a rating, newest first.
     */
    data class State(
        val pendingRatings: List<ClassRating>,
        val isInProgress: Boolean
    )

    /**
     * rating 0 means the user has not picked a rating yet.
     */
    data class ClassRating(
        val id: Long,
        val classTagType: ClassesTag,
        val title: String,
        val startDate: Instant,
        val clubName: String,
        val rating: Int,
        val isShowingThankYou: Boolean = false
    )

    sealed class Event {
        /**
         * Each rating event carries the id of the ClassRating it refers to.
         */
        data class RateClass(val id: Long, val rating: Int) : Event()
        data class DismissClassRating(val id: Long) : Event()
        data class ClassRatingChanged(val id: Long, val rating: Int) : Event()
        data object Refresh : Event()
    }
}
