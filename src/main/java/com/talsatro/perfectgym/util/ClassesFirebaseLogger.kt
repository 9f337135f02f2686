package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.classes.details.participants.ClassesParticipants
import com.talsatro.perfectgym.classes.rating.RateClass

/**
 * Analytics names of the class-rating screen's events; rating changes and refreshes are not logged.
 */
fun FirebaseLogger.Companion.logRateClassEvent(event: RateClass.Event): String? = when (event) {
    is RateClass.Event.RateClass -> "rate_class_confirm"
    is RateClass.Event.DismissClassRating -> "rate_class_dismiss"
    is RateClass.Event.ClassRatingChanged, RateClass.Event.Refresh -> null
}

/**
 * Analytics names of the participants screen's events; refreshes are not logged.
 */
fun FirebaseLogger.Companion.onCreate(event: ClassesParticipants.Event): String? = when (event) {
    is ClassesParticipants.Event.ShowInstagramProfile -> "classes_participants_instagram"
    ClassesParticipants.Event.Refresh -> null
}
