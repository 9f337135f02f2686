/*
 * Builds the opening-hours screen state from the selected club's details and a current-time
 * stream, and turns back presses into a navigation event. The public overload takes the club and
 * time streams from AppModelOutput and passes them to the overload that takes plain streams. State
 * is recomputed through combineLatest whenever either input emits. Regular hours are grouped per
 * weekday, and exceptions are parsed, sorted and dropped once they end. All hours text goes
 * through formatHours, which chooses the 24/7, time-range or closed label.
 */
package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.clubs.details.OpeningHours.OpeningHoursExceptionItem
import com.talsatro.perfectgym.clubs.details.OpeningHours.OpeningHoursItem
import com.talsatro.perfectgym.clubs.details.OpeningHours.State
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.displayName
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.localizedDayNr
import com.talsatro.perfectgym.util.parseDayOfWeek
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toLocalDateTime
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.time.Instant
import java.time.LocalTime
import java.time.ZonedDateTime

fun openingHoursModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<OpeningHours.Event>
): Pair<Observable<State>, Observable<out AppEvent>> =
    openingHoursModelImpl(
        eventS,
        appModelOutput.clubs.selectedClubDetailsS,
        appModelOutput.currentTimeOneDayS
    )

fun openingHoursModelImpl(
    eventS: Observable<OpeningHours.Event>,
    selectedClubS: Observable<Optional<ClubDetails>>,
    currentTimeS: Observable<Instant>
): Pair<Observable<State>, Observable<out AppEvent>> {
    // Only OnBackPressed events produce output, and each one becomes a ChooseScreen(BACK) request.
    val output: Observable<out AppEvent> = eventS.ofType(OpeningHours.Event.OnBackPressed::class.java).map { AppEvent.User.ChooseScreen(BACK) }.shareStatesForever()
    // combineLatest emits nothing until both the club stream and the time stream have emitted at
    // least once.
    val state: Observable<State> = Observables.combineLatest(selectedClubS, currentTimeS, ::clubToState)
    return state to output
}

private fun clubToState(
    club: Optional<ClubDetails?>,
    currentTime: Instant
): State =
    club.value?.let {
        // Weekdays are ordered by localized day number. Exceptions are sorted by start and kept
        // only while dateTo is strictly after currentTime, so one that ends exactly now is
        // dropped.
        State(
            openingHours = it.openingHours.toOpeningHours().sortedBy { h -> h.weekDayNr },
            exceptions = it.openingHoursExceptions
                .map(DbOpeningHoursExceptions::toOpeningHoursException)
                .sortedBy { e -> e.dateFrom }
                .filter { i -> i.dateTo > currentTime }
        )
    } ?: State()


/**
 * Returns null when dayOfWeekOrHoliday does not parse. isOpen247 == true treats a null flag as not
 * 24/7.
 */
private fun DbOpeningHours.toOpeningHoursHelper(): OpeningHoursItemHelper? =
    parseDayOfWeek(dayOfWeekOrHoliday)?.let {
        OpeningHoursItemHelper(
            weekDayNr = it.localizedDayNr,
            weekDay = it.displayName,
            hours = formatHours(isClosed, openFrom, openUntil, isOpen247 == true)
        )
    }

/**
 * Rows whose day does not parse fall under the null key and are dropped. Each remaining day's rows
 * are sorted by openFrom, and the first row supplies the day number and name. Two Monday rows,
 * 06:00–12:00 and 14:00–22:00, give one item with two hours strings.
 */
private fun List<DbOpeningHours>.toOpeningHours(): List<OpeningHoursItem> =
    groupBy { parseDayOfWeek(it.dayOfWeekOrHoliday) }
        .filterKeys { it != null }
        .map { it.value.sortedBy { h -> h.openFrom }.mapNotNull { oh -> oh.toOpeningHoursHelper() } }
        .map { oh -> OpeningHoursItem(oh[0].weekDayNr, oh[0].weekDay, oh.map { h -> h.hours }) }

/**
 * Both dates are parsed as ISO zoned date-times, so a malformed string throws
 * DateTimeParseException.
 */
private fun DbOpeningHoursExceptions.toOpeningHoursException() =
    ZonedDateTime.parse(dateFrom).toInstant().let { from ->
        ZonedDateTime.parse(dateUntil).toInstant().let { to ->
            val fromStr = from.toLocalDateTime().getDisplayLocalizedShortDate()
            val untilStr = to.toLocalDateTime().getDisplayLocalizedShortDate()
            // An exception that starts and ends on the same displayed short date shows one date.
            // Otherwise it shows "from - until".
            val dates = if (fromStr != untilStr) "$fromStr - $untilStr" else fromStr
            // Exceptions never pass isOpen247, so they get only the range or the closed label.
            OpeningHoursExceptionItem(
                dateFrom = from,
                dateTo = to,
                dates = dates,
                hours = formatHours(isClosed, openFrom, openUntil)
            )
        }
    }

fun getOpen247Text() =
    DI.translate(R.string.android_club_details_open_24_7)

fun getClosedText() =
    DI.translate(R.string.android_club_details_closed)

/**
 * 24/7 takes precedence even over isClosed. A range needs the day open and both times present, so
 * an open row that is missing a time shows the closed text. LocalTime.parse expects ISO times such
 * as "06:00".
 */
private fun formatHours(isClosed: Boolean, openFrom: String?, openUntil: String?, isOpen247: Boolean = false): String {
    return when {
        isOpen247 -> getOpen247Text()
        !isClosed && openFrom != null && openUntil != null -> {
            val from = LocalTime.parse(openFrom).getDisplayTime()
            val to = LocalTime.parse(openUntil).getDisplayTime()
            "$from - $to"
        }
        else -> getClosedText()
    }
}
