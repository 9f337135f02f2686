/*
 * Success outcome carrying the loaded DbClassReminderDialogSettings for the class reminders
 * dialog.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbClassReminderDialogSettings

data class LoadClassRemindersDialogSettingsSuccess(val settings: DbClassReminderDialogSettings) : LoadClassRemindersDialogSettingsResult(), DbSuccess
