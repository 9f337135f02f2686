/*
 * Keeps class reminders in step with bookings, class details, family members and the reminder
 * setting. Each input becomes a shared stream. Any change in the setting, bookings, classes or
 * family members emits one cancel-all command. Then, 500 ms later, one add command follows for
 * each reminder built by createReminderDetails. Alarm permission is re-checked on create events
 * for the home and class-reminder settings screens, and class load failures are passed out with
 * it.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.ClassRemindersAppOutput
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.data.DbFamilyMember
import com.talsatro.perfectgym.data.OpenAlarmSettings
import com.talsatro.perfectgym.data.Reminder
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminderSettings
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toPeriod

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

import java.util.concurrent.TimeUnit

fun classRemindersAppModel(
    eventS: Observable<AppEvent>,
    bookingS: Observable<List<DbClassBooking>>,
    notificationsSettingsS: Observable<Optional<DbAccountNotificationsSettings>>,
    classesDetailsS: (ClassesFilter) -> Observable<DbLoadResult<List<ClassesDetails>>>,
    familyMembersS: Observable<List<DbFamilyMember>>,
    checkAlarmPermission: () -> Single<Boolean>,
    scheduler: Scheduler
): ClassRemindersAppModelOutput {
    val openAlarmSettingsEvents = eventS.ofType<AppEvent.User.ShowAlarmSettings>()
        .map { OpenAlarmSettings }
        .shareEventsForever()

    // distinctUntilChanged stops an unchanged setting from feeding cancelAllS again, which would
    // cancel and rebuild every reminder for nothing.
    val optionalPeriodS = notificationsSettingsS
        .map { it.value.toOptionalPeriod() }
        .distinctUntilChanged()
        .shareStatesForever()

    val homeCreatedS = eventS
        .ofLifecycle(Screen.HOME, LifecycleCallbackType.CREATE)
        .shareStatesForever()
    val lifecycleCreatedS = Observable.merge(
        eventS
            .ofLifecycle(Screen.SETTINGS_CLASS_REMINDER, LifecycleCallbackType.CREATE)
            .shareStatesForever(),
        homeCreatedS
    )

    // Each create event starts a new permission check, and each result is emitted as it completes.
    val alarmPermissionS = lifecycleCreatedS
        .flatMapSingle { checkAlarmPermission() }
        .shareStatesForever()

    // Canceled bookings get no reminder. distinctUntilChanged keeps an equal list from starting
    // another class load.
    val bookingsS = bookingS
        .map { bookings -> bookings.filter { !it.isCanceled } }
        .distinctUntilChanged()
        .shareStatesForever()

    // Null and NONE become an empty Optional, so turning reminders off replaces the last period.
    val enabledPeriodS = optionalPeriodS
        .map { optional -> optional.value?.takeIf { it != ClassReminderPeriod.NONE }.getOptional() }
        .shareStatesForever()

    // A new period or a non-empty booking list is mapped through mapToLatestFrom(bookingsS) to
    // class ids. Empty id lists are dropped, so nothing is loaded while nothing is booked.
    val classIdsS = Observable.merge(bookingsS.filter { it.isNotEmpty() }, optionalPeriodS)
        .mapToLatestFrom(bookingsS)
        .map { it.map(DbClassBooking::classesId) }
        .filter { it.isNotEmpty() }

    // switchMap drops a load still running when new ids arrive, so only the latest load is
    // reported.
    val classesLoadS = classIdsS
        .switchMap { classesDetailsS(ClassesFilter()) }
        .shareStatesForever()
    val classesS = classesLoadS
        .ofType<DbLoadResult.Success<List<ClassesDetails>>>()
        .map { it.data }
        .distinctUntilChanged()
        .shareStatesForever()

    // This merges the raw bookingS, so a change that touches only canceled bookings also cancels
    // every reminder. That change is then rebuilt only if the filtered streams emit again.
    val cancelAllS = Observable.merge<Any>(optionalPeriodS, bookingS, classesS, familyMembersS)
        .map { Reminder.CancelAllReminders }
        .shareEventsForever()

    // Emits only after every input has emitted once; while enabledPeriodS is empty no reminders
    // are built, so reminders stay off.
    val reminderDetailsS = Observables.combineLatest(bookingsS, classesS, enabledPeriodS, familyMembersS) { b, c, p, f ->
        p.value?.let { createReminderDetails(b, c, it, f) }.orEmpty()
    }
    // cancelAllS fires as soon as an input emits, while the adds built from the same change come
    // 500 ms later. So a cancel-all sent for that change comes before its new reminders, rather
    // than wiping them.
    val delayedRemindersS = reminderDetailsS
        .delay(500, TimeUnit.MILLISECONDS, scheduler)

    val addReminderS = delayedRemindersS
        .flatMapIterable { it }
        .map { Reminder.AddReminder(it) }
        .shareEventsForever()

    // Only failed class loads are reported; successes go through classesS.
    val failureS = classesLoadS
        .ofType<DbLoadResult.Failure>()
        .cast(Failure::class.java)

    return ClassRemindersAppModelOutput(
        ClassRemindersAppOutput(
            failureS = failureS,
            isAlarmPermissionGrantedS = alarmPermissionS
        ),
        Observable.merge<AppCommand>(cancelAllS, addReminderS, openAlarmSettingsEvents)
    )
}

/**
 * Null settings give an empty Optional; otherwise the active flag and minutes go through toPeriod,
 * and its result is wrapped.
 */
fun DbAccountNotificationsSettings?.toOptionalPeriod(): Optional<ClassReminderPeriod> = this?.let {
    ClassReminderSettings(
        it.isClassReminderActive,
        it.minutesBeforeClassReminderConfiguration
    ).toPeriod().getOptional()
} ?: null.getOptional()

/**
 * Builds at most one reminder per booked class. Every booking member of a class is grouped under
 * its class id, and the class counts as standby if any member is on standby. For example, a user
 * not on standby and a child on standby for class 7 give one reminder for class 7 with isStandby
 * true.
 */
fun createReminderDetails(
    bookings: List<DbClassBooking>,
    classesDetails: List<ClassesDetails>,
    period: ClassReminderPeriod,
    familyMembers: List<DbFamilyMember>
): List<DbClassReminder> {
    val groupedStandby = bookings.createBookingMembers(familyMembers).groupBy(
        keySelector = { it.classId },
        valueTransform = { it.isStandby }
    )
    val detailsById = classesDetails.associateByTo(HashMap()) { it.id }
    // Ids with no loaded details map to a null key, and several such ids merge into that one key.
    // mapNotNull then drops it, so those classes get no reminder.
    return groupedStandby.mapKeys {
        detailsById[it.key]
    }.mapNotNull { (classDetails, standby) ->
        classDetails?.let { details ->
            DbClassReminder(
                classesId = details.id,
                classesDate = details.startDate,
                clubName = details.clubName,
                className = details.name,
                clubZone = details.clubZone,
                reminderPeriod = period,
                isStandby = standby.any { it }
            )
        }
    }
}

/**
 * A family booking whose member is not in familyMembers yields null and is left out.
 */
private fun List<DbClassBooking>.createBookingMembers(familyMembers: List<DbFamilyMember>): List<MemberBooking> =
    mapNotNull { booking ->
        if (booking.accountRelationId != null) {
            booking.createForFamilyMember(
                familyMembers.find { it.id == booking.accountRelationId }
            )
        } else {
            booking.createForUser()
        }
    }

/**
 * The user's own booking is labelled with the translated glossary_you string and has no member id.
 */
private fun DbClassBooking.createForUser() = MemberBooking(
    classesId,
    DI.translate(R.string.glossary_you),
    null,
    isStandby
)

private fun DbClassBooking.createForFamilyMember(familyMember: DbFamilyMember?): MemberBooking? =
    when (familyMember) {
        null -> null
        else -> MemberBooking(
            classesId,
            familyMember.firstName,
            familyMember.id,
            isStandby
        )
    }
