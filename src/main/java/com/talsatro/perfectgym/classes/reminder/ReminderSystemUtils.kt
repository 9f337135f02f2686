/*
 * Sets and cancels the device alarms that fire ClassReminderReceiver for a class, behind an
 * interface the reminder manager calls.
 */
package com.talsatro.perfectgym.classes.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbClassReminder
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The device's alarms for class reminders.
 */
interface ReminderSystemUtils {
    fun setAlarm(reminder: DbClassReminder, time: Instant)
    fun cancelAlarm(classesId: Long)
}

/**
 * One alarm per class: the alarm's intent is told apart by the class id, so a new reminder for the
 * same class replaces the old one. The notification's texts are made when the alarm is set and
 * travel in the intent to [ClassReminderReceiver].
 */
class ReminderSystemUtilsImpl(private val context: Context) : ReminderSystemUtils {

    /**
     * Looked up on each use rather than stored.
     */
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Without the exact-alarm permission (Android 12 and later) the alarm is set inexactly.
     */
    override fun setAlarm(reminder: DbClassReminder, time: Instant) {
        // The class start shown in the text is formatted as a short localized time in the device's
        // zone.
        val startTime = Instant.parse(reminder.classesDate)
            .atZone(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        // Standby bookings get their own notification text.
        val textRes = if (reminder.isStandby) R.string.android_class_reminder_notification_standby_text else R.string.android_class_reminder_notification_text
        val intent = reminderIntent(reminder.classesId)
            .putExtra(ClassReminderReceiver.EXTRA_TITLE, reminder.className)
            .putExtra(ClassReminderReceiver.EXTRA_TEXT, context.getString(textRes, startTime, reminder.clubName))
        // FLAG_UPDATE_CURRENT puts the new extras into an existing pending intent for the class.
        // Intent matching ignores extras, so the request code tells classes apart.
        val pendingIntent = PendingIntent.getBroadcast(context, reminder.classesId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // canScheduleExactAlarms exists only from Android 12, so earlier versions always get an
        // exact alarm. Both kinds may fire while the device is idle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.toEpochMilli(), pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.toEpochMilli(), pendingIntent)
        }
    }

    override fun cancelAlarm(classesId: Long) {
        // FLAG_NO_CREATE returns null when no alarm was set for the class, and then nothing is
        // cancelled. The intent must match the one used when the alarm was set.
        PendingIntent.getBroadcast(context, classesId.toInt(), reminderIntent(classesId), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
            ?.let { alarmManager.cancel(it) }
    }

    private fun reminderIntent(classesId: Long) = Intent(context, ClassReminderReceiver::class.java)
        .putExtra(ClassReminderReceiver.EXTRA_CLASSES_ID, classesId)
}
