/*
 * Maps the events of the class screens (timetable, details, filter, participants, rating and
 * sign-up) to analytics event names, where null means the event is not logged. The whens without
 * else are expressions that must be exhaustive, so a new event type does not compile until it is
 * given a name or null. The whens with else map any new event to null without notice.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.classes.Classes
import com.talsatro.perfectgym.classes.details.ClassesDetails
import com.talsatro.perfectgym.classes.filter.ClassesFilter
import com.talsatro.perfectgym.classes.details.participants.ClassesParticipants
import com.talsatro.perfectgym.classes.rating.RateClass
import com.talsatro.perfectgym.classes.signup.ClassSignup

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
    // Refresh is matched as a single object value, not by type.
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
    // LastVisibleDayChanged is matched by type because it carries data. Like Refresh, it gives
    // null.
    Classes.Event.Refresh, is Classes.Event.LastVisibleDayChanged -> null
}

/**
 * Analytics names of the class details screen. Every event except Refresh has its own name, and
 * each is matched as a single object value.
 */
fun FirebaseLogger.Companion.logClassesDetailsEvent(event: ClassesDetails.Event): String? = when (event) {
    ClassesDetails.Event.BookClass -> "classes_details_book"
    ClassesDetails.Event.CancelBooking -> "classes_details_cancel"
    ClassesDetails.Event.ChangeIsFavourite -> "classes_details_favourite"
    ClassesDetails.Event.SignUpFamily -> "classes_details_sign_up_family"
    ClassesDetails.Event.ShowTrainerDetails -> "classes_details_trainer"
    ClassesDetails.Event.ShowParticipants -> "classes_details_participants"
    ClassesDetails.Event.Refresh -> null
}

/**
 * Analytics names of the classes filter: only saving is logged.
 */
fun FirebaseLogger.Companion.logClassesFilterEvent(event: ClassesFilter.Event): String? = when (event) {
    // Any filter event other than SaveFilters gives null, including events added later.
    ClassesFilter.Event.SaveFilters -> "classes_filter_save"
    else -> null
}

/**
 * Analytics names of the sign-up screen: the booking and cancelling taps.
 */
fun FirebaseLogger.Companion.logClassSignupEvent(event: ClassSignup.Event): String? = when (event) {
    is ClassSignup.Event.BookClassClicked -> "class_signup_book"
    is ClassSignup.Event.CancelBookingClicked -> "class_signup_cancel"
    // Opening the reminder settings is logged too. Every other sign-up event gives null.
    ClassSignup.Event.OpenClassReminderSettings -> "class_signup_reminder_settings"
    else -> null
}
