/*
 * Schedules a class reminder by saving it and then setting its alarm. Cancels reminders by loading
 * the saved ones, clearing them, and cancelling each alarm.
 */
package com.talsatro.perfectgym.classes.reminder

import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.util.log
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.time.Instant

/**
 * Keeps every scheduled reminder in the database, so that cancelling finds the alarms set before,
 * also after the app was restarted. The database is used on the io scheduler, the alarms are set
 * and cancelled on [scheduler].
 */
class ReminderManagerImpl(
    private val db: PerfectGymDb,
    private val systemUtils: ReminderSystemUtils,
    private val scheduler: Scheduler
) : ReminderManager {

    /**
     * The alarm goes off the reminder's period before the class starts (an ISO instant); a
     * reminder whose time has already passed at [now] is not scheduled.
     */
    override fun addReminder(reminder: DbClassReminder, now: Instant) {
        // Example: a class at 18:00Z with a 30-minute period gets an alarm at 17:30Z; if now is
        // 17:40Z, it is skipped.
        val reminderTime = Instant.parse(reminder.classesDate).minus(Duration.ofMinutes(reminder.reminderPeriod.minutes))
        if (reminderTime <= now) return
        // The alarm is set only after the save succeeds; a failed save is logged and sets no
        // alarm.
        db.saveDbClassReminder(reminder)
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .subscribe({ systemUtils.setAlarm(reminder, reminderTime) }, { log(it) })
    }

    override fun cancelAllReminders() {
        // The loaded list passes through the clear, so alarms are cancelled only once the database
        // has been emptied.
        db.loadDbClassReminders()
            .flatMap { reminders -> db.clearDbClassReminders().toSingleDefault(reminders) }
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .subscribe({ reminders -> reminders.forEach { systemUtils.cancelAlarm(it.classesId) } }, { log(it) })
    }
}
