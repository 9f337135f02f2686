/*
 * Drives ReminderManagerImpl against Robolectric's shadow AlarmManager and NotificationManager,
 * with a PerfectGymDb that keeps reminders in a list. Every Rx step runs on the trampoline
 * scheduler, both the one passed in and the IO scheduler swapped through RxJavaPlugins. Each
 * addReminder or cancelAllReminders call has therefore finished before the next assertion runs.
 */
package com.talsatro.perfectgym.classes.reminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class ReminderManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** The reminders table: the three calls the manager makes. */
    private val savedReminders = mutableListOf<DbClassReminder>()
    /**
     * java.lang.reflect.Proxy implements the PerfectGymDb interface at run time; only the three
     * reminder calls are answered, and any other method throws with its own name.
     */
    private val db = Proxy.newProxyInstance(PerfectGymDb::class.java.classLoader, arrayOf(PerfectGymDb::class.java)) { _, method, args ->
        when (method.name) {
            "saveDbClassReminder" -> Completable.fromAction { savedReminders += args[0] as DbClassReminder }
            "loadDbClassReminders" -> Single.fromCallable { savedReminders.toList() }
            "clearDbClassReminders" -> Completable.fromAction { savedReminders.clear() }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as PerfectGymDb

    private val manager = ReminderManagerImpl(db, ReminderSystemUtilsImpl(context), Schedulers.trampoline())

    /**
     * Every reminder uses the HOUR_1 period, so with an 18:00 start the alarm is due at 17:00.
     */
    private fun reminder(id: Long, start: String) =
        DbClassReminder(id, start, "Downtown", "Yoga", "UTC", ClassReminderPeriod.HOUR_1)

    @Before
    fun runDbCallsInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun aBookedClassGetsAnAlarmThePeriodBeforeItThatShowsAClassReminder() {
        manager.addReminder(reminder(7, "2030-05-01T18:00:00Z"), Instant.parse("2030-05-01T09:00:00Z"))

        // single() also asserts that exactly one alarm was set: the 18:00 start minus one hour
        // gives 17:00, compared in epoch milliseconds.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(Instant.parse("2030-05-01T17:00:00Z").toEpochMilli(), alarm.triggerAtMs)
        alarms.fireAlarm(alarm)
        // Idling the main looper runs whatever the fired alarm posted to the main thread before
        // the notification is looked up.
        ShadowLooper.idleMainLooper()

        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("ClassReminders", notification.channelId)
        assertEquals("Yoga", shadowOf(notification).contentTitle)
        assertTrue(shadowOf(notification).contentText.contains("Downtown"))
    }

    @Test
    fun aReminderWhoseTimeHasPassedIsNotScheduled() {
        // Now is 17:30, already past the 17:00 alarm time, so neither an alarm nor a database row
        // is expected.
        manager.addReminder(reminder(7, "2030-05-01T18:00:00Z"), Instant.parse("2030-05-01T17:30:00Z"))

        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertTrue(savedReminders.isEmpty())
    }

    @Test
    fun cancellingAllRemovesEveryScheduledAlarmAndTheStoredReminders() {
        val now = Instant.parse("2030-05-01T09:00:00Z")
        manager.addReminder(reminder(7, "2030-05-01T18:00:00Z"), now)
        manager.addReminder(reminder(8, "2030-05-02T18:00:00Z"), now)

        manager.cancelAllReminders()

        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertTrue(savedReminders.isEmpty())
    }
}
