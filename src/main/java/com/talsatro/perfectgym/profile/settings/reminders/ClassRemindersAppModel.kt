package com.talsatro.perfectgym.profile.settings.reminders

import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.LoadClassesDetailsFailure
import com.talsatro.perfectgym.appresult.LoadClassesDetailsResult
import com.talsatro.perfectgym.appresult.LoadClassesDetailsSuccess
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.ClassRemindersAppOutput
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toPeriod

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

fun classRemindersAppModel(bookingS: Observable<List<DbBooking>>,
                           notificationsSettingsS: Observable<Optional<DbAccountNotificationsSettings>>,
                           dbLoadClassesDetails: (ClassesFilter) -> Single<List<ClassesDetails>>,
                           dbChangeS: Observable<Unit>,
                           scheduler: Scheduler = Schedulers.computation()): ClassRemindersAppModelOutput {

    // A null settings value maps to an empty Optional, so periodS still emits and reminders get
    // cleared.
    val periodS = notificationsSettingsS
            .map { it.value.toOptionalPeriod() }
            .distinctUntilChanged()
            .let { shareStatesForever(it) }

    // Canceled bookings never get a reminder; distinctUntilChanged drops emissions that leave the
    // active list unchanged.
    val bookingsToSetReminderS = bookingS
            .map { it.filter { !it.isCanceled } }
            .distinctUntilChanged()
            .let { shareStatesForever(it) }

    // NONE and missing periods clear reminders through periodS and become an empty Optional here,
    // which replaces the last period, so they never create new ones.
    val periodToChangeS = periodS
            .map { optional -> optional.value?.takeIf { it != ClassReminderPeriod.NONE }.optional }
            .let { shareStatesForever(it) }

    // Bookings, period and database changes only act as triggers. Each one is replaced by the
    // latest bookings, so a load sees current data and is skipped while no booking is active.
    val loadClassesDetailsTriggerS = Observable.merge(
            bookingsToSetReminderS.filter { it.isNotEmpty() },
            periodS,
            dbChangeS)
            .mapToLatestFrom(bookingsToSetReminderS)
            .map { it.map { it.classesId } }
            .filter { it.isNotEmpty() }

    val loadClassesDetailsResultS = loadClassesDetails(loadClassesDetailsTriggerS, dbLoadClassesDetails)
            .let { shareStatesForever(it) }

    val classesDetailsS = loadClassesDetailsResultS
            .ofType(LoadClassesDetailsSuccess::class.java)
            .map { it.list }
            .distinctUntilChanged()
            .let { shareStatesForever(it) }

    // Any change of period, bookings or class details clears all reminders before they are set again
    val cancelAllRemindersCommandS = Observable.merge(periodS, bookingS, classesDetailsS)
            .map { ClassReminder.CancelAllReminders }
            .let { shareEventsForever(it) }

    // combineLatest emits nothing until bookings, details and a period have each produced a value,
    // and no reminders while the period is empty. The 500 ms delay lets the cancel-all command,
    // which is emitted at once, reach subscribers before the new reminders are added.
    val createReminderCommandS = Observable.combineLatest(bookingsToSetReminderS, classesDetailsS, periodToChangeS,
            Function3 { bookings: List<DbBooking>, classesDetails: List<ClassesDetails>, period: Optional<ClassReminderPeriod> ->
                period.value?.let { createReminderDetails(bookings, classesDetails, it) }.orEmpty()
            })
            .delay(500, TimeUnit.MILLISECONDS, scheduler)
            .flatMapIterable { it }
            .map { ClassReminder.AddReminder(it) }
            .let { shareEventsForever(it) }

    val failureS = loadClassesDetailsResultS
            .ofType(LoadClassesDetailsFailure::class.java)
            .cast(Failure::class.java)

    val appCommandS = Observable.merge(cancelAllRemindersCommandS, createReminderCommandS)

    return ClassRemindersAppModelOutput(ClassRemindersAppOutput(failureS), appCommandS)
}

fun createReminderDetails(bookings: List<DbBooking>, classesDetails: List<ClassesDetails>, period: ClassReminderPeriod): List<DbClassReminder> =
        bookings.mapNotNull { booking ->
            classesDetails.find { cd -> cd.id == booking.classesId }?.let {
                // booking.id is forced non-null here and throws if a matched booking has no id.
                DbClassReminder(booking.id!!, it.startDate, it.clubName, it.name, it.clubZone, period)
            }
        }

/**
 * The trigger only decides when to load; every load uses an empty ClassesFilter, so the id list is
 * ignored and all class details are fetched. A load error gives one failure, and later triggers
 * still load.
 */
fun loadClassesDetails(triggerS: Observable<List<Long>>,
                       dbLoadClassesDetails: (ClassesFilter) -> Single<List<ClassesDetails>>): Observable<LoadClassesDetailsResult> =
        triggerS.flatMapSingle {
            dbLoadClassesDetails(ClassesFilter())
                    .map<LoadClassesDetailsResult> { LoadClassesDetailsSuccess(it) }
                    .onErrorReturn { LoadClassesDetailsFailure(it.message, it) }
        }

fun DbAccountNotificationsSettings?.toOptionalPeriod(): Optional<ClassReminderPeriod> =
        this?.let {
            ClassReminderSettings(it.isClassReminderActive, it.minutesBeforeClassReminderConfiguration).toPeriod().optional
        } ?: (null as ClassReminderPeriod?).optional
