/*
 * Converts instants and ISO-8601 strings into local dates and times, and formats dates, times and
 * weekdays as text. The zone parameters default to DI's time zone, and every formatter takes DI's
 * locale. Both are read again on each call. Text is parsed with Instant.parse, which throws
 * DateTimeParseException unless the text holds a full date and time with a Z or offset, so a bare
 * date fails. atEndOfDay gives the day's last nanosecond, 23:59:59.999999999 local time, turned
 * back into an instant.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.DI
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.time.temporal.TemporalAccessor

/**
 * Dates and times as the member sees them: in the app's time zone and the device's locale.
 */
fun Instant.toLocalDate(zone: ZoneId = DI.provideTimeZoneId()): LocalDate = atZone(zone).toLocalDate()

/** The local day of an instant stored as ISO-8601 text, as the database keeps it. */
fun toLocalDate(date: String): LocalDate = Instant.parse(date).toLocalDate()

/**
 * Like toLocalDate, but it keeps the wall-clock time. In a zone at UTC+2, an instant at 10:00 UTC
 * gives 12:00.
 */
fun Instant.toLocalDateTime(zone: ZoneId = DI.provideTimeZoneId()): LocalDateTime = atZone(zone).toLocalDateTime()

/**
 * The hour (of a LocalTime or LocalDateTime) in the locale's short form, e.g. "18:30" or "6:30 PM".
 */
fun TemporalAccessor.getDisplayTime(): String =
    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(DI.provideLocale()).format(this)

/**
 * The date (of a LocalDate or LocalDateTime) in the locale's short form, e.g. "24.05.2021".
 */
fun TemporalAccessor.getDisplayLocalizedShortDate(): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(DI.provideLocale()).format(this)

/**
 * The date in the locale's medium form, e.g. "24 May 2021".
 */
fun getDisplayLocalizedDate(date: LocalDate): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(DI.provideLocale()).format(date)

/**
 * The date in the locale's long form, e.g. "24 May 2021" or "May 24, 2021".
 */
fun getDisplayLocalizedLongDate(date: LocalDate): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(DI.provideLocale()).format(date)

/**
 * The full name of the day in the device's language, e.g. "Monday".
 */
fun DayOfWeek.getDisplayName(): String = getDisplayName(TextStyle.FULL, DI.provideLocale())

/**
 * The last instant of this instant's day in the given zone (the app's time zone by default).
 */
fun Instant.atEndOfDay(zone: ZoneId = DI.provideTimeZoneId()): Instant =
    toLocalDate(zone).atTime(LocalTime.MAX).atZone(zone).toInstant()

/** An instant stored as ISO-8601 text, as the database keeps it. */
fun String.toInstant(): Instant = Instant.parse(this)

/** The local date and time of an instant stored as ISO-8601 text. */
fun String.toLocalDateTime(): LocalDateTime = toInstant().toLocalDateTime()
