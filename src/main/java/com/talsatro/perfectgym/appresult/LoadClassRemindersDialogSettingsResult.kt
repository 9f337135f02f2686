/*
 * Sealed parent of reminder-dialog-settings load outcomes, letting a when cover all subclasses.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadClassRemindersDialogSettingsResult : DbResult
