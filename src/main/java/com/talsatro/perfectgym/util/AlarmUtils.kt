/*
 * Checks and opens the exact-alarm permission. AlarmUtilsImpl answers whether exact alarms may be
 * scheduled, and AlarmSettingsOpener sends the user to the system screen where that is granted.
 * Both branch on the same SDK level, Android 12 (S).
 */
package com.talsatro.perfectgym.util

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.talsatro.perfectgym.DI
import io.reactivex.Single

/**
 * The device's alarms (DI.provideAlarmUtils).
 */
interface AlarmUtils {
    /**
     * Whether the app may set the exact alarms of class reminders; before Android 12 it always may.
     */
    fun checkAlarmPermission(): Single<Boolean>
}

class AlarmUtilsImpl(private val context: Context) : AlarmUtils {
    /**
     * fromCallable defers the check until subscription, so each subscriber reads the permission as
     * it stands at that moment.
     */
    override fun checkAlarmPermission(): Single<Boolean> = Single.fromCallable {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
    }
}

/**
 * Opens the system screen where the user allows the app to schedule exact alarms (class reminders);
 * before Android 12 no such permission exists, so it opens the app's details.
 */
object AlarmSettingsOpener : () -> Unit {
    override fun invoke() {
        val application = DI.provideApplication()
        val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
        } else {
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
        // The package URI picks this app's entry in either settings screen. NEW_TASK is required
        // because the activity is started from the application context, not from an activity.
        val intent = Intent(action, android.net.Uri.parse("package:" + application.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
    }
}
