/*
 * Builds the timetable model. The first overload picks the streams it needs out of the app model
 * output. The second combines them into the screen state and maps screen events to app events. No
 * state appears until every input has emitted at least once.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.ClassesDetailsWithBookings
import com.talsatro.perfectgym.util.toLocalDate
import io.reactivex.Observable
import io.reactivex.functions.Function5
import io.reactivex.rxkotlin.ofType
import java.time.Instant
import java.time.LocalDate

fun classesModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Classes.Event>
): Pair<Observable<Classes.State>, Observable<out AppEvent>> = with(appModelOutput) {
    // The one-day time stream serves as the clock; only its date part is used.
    classesModelImpl(eventS, currentTimeOneDayS, classes.currentListS, classes.daysWithClassesS, classes.bookedDaysS, isBusyS)
}

/**
 * The timetable: the days the calendar or the scrolled list reach are loaded, a class opens its
 * details, and booking or cancelling goes through the sign-up screen of that class, where the
 * member books for themselves or a family member.
 */
fun classesModelImpl(
    eventS: Observable<Classes.Event>,
    currentTimeS: Observable<Instant>,
    currentListS: Observable<List<ClassesDetailsWithBookings>>,
    daysWithClassesS: Observable<Set<LocalDate>>,
    bookedDaysS: Observable<Set<LocalDate>>,
    isBusyS: Observable<Boolean>
): Pair<Observable<Classes.State>, Observable<out AppEvent>> {
    // combineLatest re-emits when any input changes. Mapping the time to a date and dropping
    // repeats keeps ticks within the same day from rebuilding the state.
    val stateS = Observable.combineLatest(
        currentTimeS.map { it.toLocalDate() }.distinctUntilChanged(), currentListS, daysWithClassesS, bookedDaysS, isBusyS,
        Function5 { today: LocalDate, currentList: List<ClassesDetailsWithBookings>, daysWithClasses: Set<LocalDate>, bookedDays: Set<LocalDate>, isBusy: Boolean ->
            Classes.State(today, currentList, daysWithClasses, bookedDays, isBusy)
        }
    )
    val refreshE = eventS.ofType<Classes.Event.Refresh>().map { User.Refresh(DataType.Classes) }
    // Calendar taps and list scrolls share one distinctUntilChanged, so a date loads again only
    // after a different date came in between. E.g. scrolling to the 5th and then tapping the 5th
    // sends a single load.
    val loadDayE = Observable.merge(
        eventS.ofType<Classes.Event.SelectDay>().map { it.date },
        eventS.ofType<Classes.Event.LastVisibleDayChanged>().map { it.date }
    ).distinctUntilChanged().map { User.Classes.LoadClassesForDate(it) }
    val chooseDetailsE = eventS.ofType<Classes.Event.ChooseDetails>().map { User.Classes.ChooseClassesDetails(it.classes.id) }
    // Booking and cancelling both emit two events in order: first the class chosen for sign-up,
    // then the switch to the sign-up screen.
    val signupE = Observable.merge(
        eventS.ofType<Classes.Event.StartBooking>().map { it.classId },
        eventS.ofType<Classes.Event.StartCancellingBooking>().map { it.classId }
    ).flatMap { Observable.just<AppEvent>(User.Classes.ChooseClassesForSignup(it), User.ChooseScreen(Screen.CLASSES_SIGNUP)) }
    val chooseFilterE = eventS.ofType<Classes.Event.ChooseFilter>().map { User.ChooseScreen(Screen.CLASSES_FILTER) }
    // The merged event streams are interleaved in the order their events arrive.
    return stateS to Observable.mergeArray(refreshE, loadDayE, chooseDetailsE, signupE, chooseFilterE)
}
