/*
 * Formats the length of classes and personal trainings as translated minute text, and orders
 * bookings for display. Class details hold ISO-8601 strings that are parsed first, while booked
 * trainings already hold instants.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BookingWithFamilyMember
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.FullClassesDetails
import java.time.Duration
import java.time.Instant

/**
 * How long a class or a personal training lasts, in minutes, e.g. "45 min".
 */
fun FullClassesDetails.displayDuration(): String = displayDuration(Instant.parse(startDate), Instant.parse(endDate))

fun ClassesDetails.displayDuration(): String = displayDuration(Instant.parse(startDate), Instant.parse(endDate))

fun BookedPersonalTraining.displayDuration(): String = displayDuration(startDateTime, endDateTime)

/**
 * toMinutes drops the leftover seconds, so 44 min 59 s shows as 44. An end before the start gives
 * a negative count.
 */
private fun displayDuration(start: Instant, end: Instant): String =
    DI.translate(R.string.android_duration_minutes, null, Duration.between(start, end).toMinutes())

/**
 * The member's own booking first, then the family members' by first name.
 */
val bookingsComparator: Comparator<BookingWithFamilyMember> =
    compareBy<BookingWithFamilyMember> { it.accountRelationId != null }.thenBy { it.firstName }
