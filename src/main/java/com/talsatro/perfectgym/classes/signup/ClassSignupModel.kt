/*
 * Builds the class signup screen's state and app events. Book and cancel clicks are paired with
 * the selected class and, together with forwarded flow events, drive the booking flow model. A
 * successful booking summary then opens the reminder dialog when alarms are not permitted and
 * collects the member's other sessions at that time. State combines the flow, busy flag, class,
 * family members and both dialogs. The output merges the flow's events with refresh and settings
 * navigation.
 */
package com.talsatro.perfectgym.classes.signup

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.classes.booking.classesBookingFlowModel
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BookingWithFamilyMember
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbFamilyMember
import com.talsatro.perfectgym.data.FamilyMemberBookingState
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.data.Session
import com.talsatro.perfectgym.data.overlappingSessions
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.toInstant
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers

fun classSignupModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClassSignup.Event>
): Pair<Observable<ClassSignup.State>, Observable<out AppEvent>> = with(appModelOutput) {
    // Takes every input from the app output and runs the booking flow on the computation
    // scheduler.
    classSignupModelImpl(
        eventS, classes.selectedClassS, classes.bookingsS, classes.bookingInProgressS, classes.lastBookingResultS,
        account.isGuestS, classRemindersAppOutput.isAlarmPermissionGrantedS, isBusyS, classes.familyMembersS, classes.upcomingClassesS,
        bookedPt.upcomingBookedTrainingS, Schedulers.computation()
    )
}

/**
 * Books or cancels the chosen class for the member or a family member through the booking flow.
 * After a booking without the alarm permission, the screen offers the class reminder settings; after
 * a booking, it lists the member's own booked sessions at the time of the class.
 */
fun classSignupModelImpl(
    eventS: Observable<ClassSignup.Event>,
    selectedClassS: Observable<Optional<FullClassesDetailsWithBookings>>,
    bookingsS: Observable<List<DbClassBooking>>,
    isBookingInProgressS: Observable<Boolean>,
    lastBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
    isGuestS: Observable<Boolean>,
    isAlarmPermissionGrantedS: Observable<Boolean>,
    isBusyS: Observable<Boolean>,
    familyMembersS: Observable<List<DbFamilyMember>>,
    upcomingClassesS: Observable<List<FullClassesDetailsWithBookings>>,
    bookedTrainingsS: Observable<List<BookedPersonalTraining>>,
    scheduler: Scheduler
): Pair<Observable<ClassSignup.State>, Observable<out AppEvent>> {
    // Drops empty selections so a click is paired only with a real class; withLatestFrom drops
    // clicks made before any class arrives.
    val selectedS = selectedClassS.filter { it.value != null }.map { it.value!! }
    val startBookingS = eventS.ofType<ClassSignup.Event.BookClassClicked>()
        .withLatestFrom(selectedS) { event, details -> ClassesBookingFlow.Event.StartBooking(details, event.accountRelationId) }
    val startCancellingS = eventS.ofType<ClassSignup.Event.CancelBookingClicked>()
        .withLatestFrom(selectedS) { event, details -> ClassesBookingFlow.Event.StartCancelling(details, event.accountRelationId) }
    // Clicks become flow start events; ClassesBooking events are unwrapped and passed straight to
    // the flow.
    val flowEventS = Observable.merge(startBookingS, startCancellingS, eventS.ofType<ClassSignup.Event.ClassesBooking>().map { it.event })
    val (flowStateS, bookingEventS) =
        classesBookingFlowModel(flowEventS, isGuestS, isBookingInProgressS, lastBookingResultS, bookingsS, scheduler)

    // Only successful results whose data is booked pass; failed results and results not booked
    // pass nothing.
    val bookedS = flowStateS.ofType<ClassesBookingFlow.State.Summary>()
        .filter { it.result is FetchDataResult.Success && (it.result as FetchDataResult.Success).data.isBooked }
    // Emits true when alarms are not permitted and false otherwise, and passes nothing until a
    // permission value has arrived.
    val reminderOfferS = bookedS.withLatestFrom(isAlarmPermissionGrantedS) { _, isGranted -> !isGranted }
    val reminderHiddenS = Observable.merge(
        eventS.ofType<ClassSignup.Event.HideClassReminderDialog>(),
        eventS.ofType<ClassSignup.Event.OpenClassReminderSettings>()
    ).map { false }
    // Starts closed; hiding the dialog or opening the reminder settings closes it.
    val showClassRemindersDialogS = Observable.merge(reminderOfferS, reminderHiddenS).startWith(false)
    // The class just booked is among the booked classes too, so it is left out.
    val overlappingS = bookedS.withLatestFrom(upcomingClassesS, bookedTrainingsS) { summary, classes, trainings ->
        val booked = summary.details.details
        overlappingSessions(booked.startDate.toInstant(), booked.endDate.toInstant(), classes.filter { it.details.id != booked.id }, trainings)
    }
    // Closing the overlap dialog empties the list, which also starts empty.
    val classOverlappingInfoS = Observable.merge(overlappingS, eventS.ofType<ClassSignup.Event.HideOverlappingClassDialog>().map { emptyList<Session>() })
        .startWith(emptyList<Session>())

    // Emits only after all six streams have a value. details is the Optional's value and may be
    // null, which leaves the member's row null and every family member unbooked. A family member's
    // row uses the booking matched by accountRelationId; otherwise it has no booking id, no
    // standby and no position.
    val stateS = Observables.combineLatest(flowStateS, isBusyS, selectedClassS, showClassRemindersDialogS, familyMembersS, classOverlappingInfoS) { flowState, isBusy, (details), showReminders, familyMembers, overlapping ->
            ClassSignup.State(
                classesBookingFlowState = flowState,
                isBusy = isBusy,
                classDetails = details,
                userBookingState = details?.let { userBookingState(it.bookings) },
                familyMembersBookingStates = familyMembers.map { member ->
                    details?.bookings.orEmpty().firstOrNull { it.accountRelationId == member.id }?.toBookingState(member.firstName)
                        ?: FamilyMemberBookingState(member.id, null, member.firstName, false, null)
                },
                showClassRemindersDialog = showReminders,
                classOverlappingInfo = overlapping
            )
        }
    // Refresh asks the app to reload class data.
    val refreshE = eventS.ofType<ClassSignup.Event.Refresh>().map { User.Refresh(DataType.Classes) }
    val reminderSettingsE = eventS.ofType<ClassSignup.Event.OpenClassReminderSettings>().map { User.ChooseScreen(Screen.SETTINGS_CLASS_REMINDER) }
    // bookingEventS carries the flow's own app events.
    return stateS to Observable.merge(bookingEventS, refreshE, reminderSettingsE)
}

/**
 * The booking with no relation id is the member's own. Without one, the member's row is unbooked.
 * Both rows are named with the translated word for "you".
 */
private fun userBookingState(bookings: List<BookingWithFamilyMember>): FamilyMemberBookingState =
    bookings.firstOrNull { it.accountRelationId == null }?.toBookingState(DI.translate(R.string.glossary_you))
        ?: FamilyMemberBookingState(null, null, DI.translate(R.string.glossary_you), false, null)

/**
 * Keeps the relation id, booking id, standby flag and position, and adds the display name.
 */
private fun BookingWithFamilyMember.toBookingState(name: String) =
    FamilyMemberBookingState(accountRelationId, id, name, isStandby, standbyPosition)
