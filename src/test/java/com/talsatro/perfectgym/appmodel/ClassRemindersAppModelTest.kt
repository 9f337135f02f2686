/*
 * Checks that class reminders follow the notification settings as they change. The app model gets
 * BehaviorSubjects for bookings and settings, a details loader that succeeds at once with classes
 * 1001 and 1002, and a TestScheduler. Work scheduled on that scheduler runs only when the test
 * advances virtual time, so each step is pushed and then released with one second of time. The
 * command stream is collected from the start, so every AddReminder and cancel ever sent can be
 * checked afterwards.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.Reminder
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class ClassRemindersAppModelTest {

    private fun settings(isActive: Boolean) = Optional(DbAccountNotificationsSettings(1, 7, true, true, true, true, true, true, true, isActive, 30, 0, false))

    private fun booking(classId: Long) = DbClassBooking(classId, 0, classId, false, false, false, null, null)

    private fun details(classId: Long) = ClassesDetails(classId, 1, "Yoga", "2026-12-20T10:00:00Z", "2026-12-20T11:00:00Z", 11, "Central", null, 1, true, 0, 10, 0, null, null, null, false, 0.0, 0)

    @Test
    fun aBookingMadeAfterRemindersAreTurnedOffGetsNoReminder() {
        // Every translation returns one fixed string, so reminder texts can be built with nothing
        // outside the test.
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "You"
            }
        }
        val scheduler = TestScheduler()
        // Each BehaviorSubject hands its current value to the model on subscription, so the model
        // starts with reminders active and one booking for class 1001.
        val settingsS = BehaviorSubject.createDefault(settings(isActive = true))
        val bookingS = BehaviorSubject.createDefault(listOf(booking(1001)))
        val commands = classRemindersAppModel(
            Observable.never(), bookingS, settingsS, { Observable.just(DbLoadResult.Success(listOf(details(1001), details(1002)))) },
            Observable.just(emptyList()), { Single.just(true) }, scheduler
        ).commandS.test()
        // Releasing one second runs the scheduled work, and only class 1001 should have got an
        // AddReminder.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(listOf(1001L), commands.values().filterIsInstance<Reminder.AddReminder>().map { it.reminder.classesId })

        // Reminders are turned off before booking 1002 arrives, which is the case under test: the
        // new booking's details load fine but must not be scheduled.
        settingsS.onNext(settings(isActive = false))
        bookingS.onNext(listOf(booking(1001), booking(1002)))
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)

        // The AddReminder list is unchanged at class 1001, and the latest command cancels every
        // reminder.
        assertEquals(listOf(1001L), commands.values().filterIsInstance<Reminder.AddReminder>().map { it.reminder.classesId })
        assertEquals(Reminder.CancelAllReminders, commands.values().last())
    }
}
