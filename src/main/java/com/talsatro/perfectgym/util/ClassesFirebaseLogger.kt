package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.classes.Classes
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

/**
 * Analytics names of the timetable's events; refreshes and the days the list scrolls to are not
 * logged.
 */
fun FirebaseLogger.Companion.classesEvent(event: Classes.Event): String? = when (event) {
    is Classes.Event.SelectDay -> "classes_select_day"
    is Classes.Event.ChooseDetails -> "classes_choose_details"
    is Classes.Event.StartBooking -> "classes_start_booking"
    is Classes.Event.StartCancellingBooking -> "classes_start_cancelling"
    Classes.Event.ChooseFilter -> "classes_choose_filter"
    Classes.Event.Refresh, is Classes.Event.LastVisibleDayChanged -> null
}
