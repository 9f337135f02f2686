package com.talsatro.perfectgym.entitiesendpoint.utils

import com.talsatro.perfectgym.R

/**
 * Text for the error codes the server sends, by code. A code not listed here falls back to the
 * failure's own message.
 */
val API_ERRORS: Map<String, Int> = mapOf(
    "401" to R.string.android_error_unauthorized,
    "InvalidCredentials" to R.string.android_error_authentication,
    "AccountNotFound" to R.string.android_membership_not_found_title,
    "EmailAlreadyExists" to R.string.android_error_email_already_exists,
    "ClassIsFull" to R.string.android_dialog_booking_error_full_class_description,
    "StandbyListLimitReached" to R.string.android_dialog_booking_error_full_class_description,
    "AlreadyBooked" to R.string.android_error_already_booked,
    "BookingNotAllowed" to R.string.android_error_booking_not_allowed,
    "NotFound" to R.string.android_error_not_found
)
