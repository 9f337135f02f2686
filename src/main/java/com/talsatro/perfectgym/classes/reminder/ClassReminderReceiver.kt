/*
 * Builds and posts the reminder notification when a reminder alarm fires, taking its title and
 * text from the intent's extras.
 */
package com.talsatro.perfectgym.classes.reminder

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.talsatro.perfectgym.R

/**
 * Receives the alarm of a class reminder and shows it on the "ClassReminders" channel, one
 * notification per class; a tap opens the app.
 */
class ClassReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing class id reads as 0.
        val classesId = intent.getLongExtra(EXTRA_CLASSES_ID, 0)
        val openApp = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // Without a launch intent the notification has no tap action. The class id is the
            // request code, which keeps each class's pending intent apart.
            PendingIntent.getActivity(context, classesId.toInt(), it, PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, "ClassReminders")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
            .setContentText(intent.getStringExtra(EXTRA_TEXT))
            .setContentIntent(openApp)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()
        // The class id is also the notification id, so a later reminder for the same class
        // replaces the one shown.
        NotificationManagerCompat.from(context).notify(classesId.toInt(), notification)
    }

    companion object {
        const val EXTRA_CLASSES_ID = "classesId"
        const val EXTRA_TITLE = "title"
        const val EXTRA_TEXT = "text"
    }
}
